/*
 * Full-screen category picker. It asks FilterViewModel to load categories and marks those whose
 * ids came in the "data" argument as checked. It lists them through CategoryCheckableAdapter. On
 * submit it passes the collected ids to the listener and goes back. currentSelectedItems is filled
 * both from pre-selected matches when the LiveData emits and from the adapter's toggle callbacks.
 * The binding exists only between onCreateView and onDestroyView.
 */
package com.app.source.fazayel.feature.search.filter

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.source.fazayel.data.model.Category
import com.app.source.fazayel.databinding.FragmentCategoryFilterBinding
import com.app.source.fazayel.feature.search.adpter.CategoryCheckableAdapter
import com.app.source.fazayel.util.BaseFragment
import org.koin.android.viewmodel.ext.android.viewModel

class CategoriesFilterFragment(
    listener: CategoryFilterFragmentListener? = null
) : BaseFragment() {
    // When the framework rebuilds this fragment it has no listener: the filter screen it was
    // opened from, rebuilt beside it, takes that role again.
    val categoryFragmentListener by lazy {
        listener ?: parentFragmentManager.fragments.filterIsInstance<CategoryFilterFragmentListener>().first()
    }
    private val viewModel: FilterViewModel by viewModel()

    /**
     * Ids pre-selected or collected from checkbox toggles. add never checks for an existing id, so
     * duplicates can occur.
     */
    private val currentSelectedItems = ArrayList<Int>()
    /**
     * Ids to pre-select. It stays empty unless the arguments hold a non-empty "data" list.
     */
    var categoryArray: List<Int> = arrayListOf()

    private var _binding: FragmentCategoryFilterBinding? = null
    /**
     * Throws if read outside the view's lifetime, such as from a callback that runs after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCategoryFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // swallow all touches on the root view
        view.setOnTouchListener(OnTouchListener { _, _ -> true })
        viewModel.getCategories()
        val array: ArrayList<Int>? = arguments?.getIntegerArrayList("data")
        if (!array.isNullOrEmpty()) {
            categoryArray = array
        }
        binding.btnSubmit.setOnClickListener {
            // Hands over the fragment's own list rather than a copy. Later changes to
            // currentSelectedItems would show through it.
            categoryFragmentListener.onSubmitCategory(currentSelectedItems)
            // Leaves through the activity's back handling, the same way btnBack does.
            activity?.onBackPressed()
        }
        binding.btnBack.setOnClickListener {
            activity?.onBackPressed()
        }
        viewModel.getLiveData().observe(viewLifecycleOwner) {
            // Each category is compared with every pre-selected id, so the work grows as
            // categories times ids.
            for (item in it) {
                for (itemArray in categoryArray) {
                    // Matching flags are only ever set here, never cleared. A pre-selected id
                    // counts as selected until it is unticked.
                    if (item.category_id == itemArray) {
                        item.isChecked = true
                        // Runs again on every emission. If the LiveData emits twice with
                        // categoryArray [3], this list becomes [3, 3], and one untick leaves [3].
                        currentSelectedItems.add(itemArray)
                    }
                }
            }
            // Each emission builds a new adapter, replacing the one already on the list.
            setupCategoriesList(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view while the fragment instance itself can live on.
        _binding = null
    }

    private fun setupCategoriesList(list: List<Category>) {
        // Hidden once data arrives, and nothing in this class shows it again.
        binding.prgCategories.visibility = View.GONE
        val adapter =
            CategoryCheckableAdapter(list.toMutableList(), object : CategoryCheckableAdapter.CategoryCheckableAdapterItemListener {
                override fun onItemChecked(categoryId: Int) {
                    currentSelectedItems.add(categoryId)
                }

                override fun onItemUncheck(categoryId: Int) {
                    // Removes the first matching id only, since remove on a list of Int matches by
                    // value here.
                    currentSelectedItems.remove(categoryId)
                }
            })

        binding.rclCategories.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.rclCategories.adapter = adapter
    }

    interface CategoryFilterFragmentListener {
        /**
         * Receives the ids in the order they were added, including any repeats.
         */
        fun onSubmitCategory(list: List<Int>)
    }
}
