/*
 * Shows categories as a vertical list of top-level entries, each carrying its direct children.
 * CategoryViewModel is asked to load once the view is created. Each LiveData emission is split
 * into roots, meaning the entries with a null parent_id, and children are attached to those roots.
 * A new CategoryAdapter is then installed, and tapping a category opens StoryListActivity for it.
 */
package com.app.source.fazayel.feature.main.category

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.source.fazayel.data.model.Category
import com.app.source.fazayel.databinding.FragmentCategoryBinding
import com.app.source.fazayel.feature.main.category.adapter.CategoryAdapter
import com.app.source.fazayel.feature.stroyList.StoryListActivity
import com.app.source.fazayel.util.BaseFragment
import org.koin.android.viewmodel.ext.android.viewModel

class CategoryFragment : BaseFragment() {

    private val viewModel: CategoryViewModel by viewModel()
    private val binding get() = _binding!!
    private var _binding: FragmentCategoryBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCategoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getCategories()
        // Both the full list and the roots are passed on. The roots are the same objects, so the
        // child assignment below changes entries of the emitted list in place.
        viewModel.liveData.observe(viewLifecycleOwner) {
            setupCategoryList(
                it,
                it.filter { cat ->
                    cat.parent_id == null
                }
            )
        }
    }

    private fun setupCategoryList(allCategories: List<Category>, parentCategories: List<Category>) {
        // Only one level is linked. With A (id 1, no parent), B (id 2, parent 1) and C (parent 2),
        // A.child becomes [B], and C is not attached to any root's child list here.
        for (item in parentCategories) {
            item.child = allCategories.filter {
                it.parent_id == item.category_id
            }
        }
        val adapter = CategoryAdapter(parentCategories, requireContext(), object : CategoryAdapter.OnCategoryBaseListListener {
            override fun categoryClicked(category: Category) {
                // StoryListActivity receives the category name under "data" and the value
                // "category" under TYPE_LIST_SORT.
                startActivity(Intent(requireActivity(), StoryListActivity::class.java).apply {
                    putExtra("data", category.name)
                    putExtra("TYPE_LIST_SORT", "category")
                })

            }
        })
        // The progress indicator is hidden on every emission, including an empty one.
        binding.prgCategory.visibility = View.GONE
        binding.rclCategories.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.rclCategories.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
