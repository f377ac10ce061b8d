/*
 * Shows categories as a two-level tree. It asks the view model to load categories, then on each
 * LiveData emission takes those with no parent as roots, attaches each root's direct children, and
 * gives only the roots to the adapter. Tapping a category opens the story list for that category,
 * and the progress bar is hidden once a list has been built.
 */
package com.app.source.fazayel.feature.category

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.source.fazayel.data.model.Category
import com.app.source.fazayel.databinding.ActivityCategoryTreeBinding
import com.app.source.fazayel.feature.main.category.CategoryViewModel
import com.app.source.fazayel.feature.main.category.adapter.CategoryAdapter
import com.app.source.fazayel.feature.stroyList.StoryListActivity

import org.koin.android.viewmodel.ext.android.viewModel

class CategoryTreeActivity : AppCompatActivity() {

    lateinit var binding : ActivityCategoryTreeBinding

    private val viewModel : CategoryViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCategoryTreeBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Loading is started before observing, and LiveData still delivers the latest value to an
        // observer that attaches afterwards.
        viewModel.getCategories()
        // Every emission builds a new adapter and replaces the old one, so the list always
        // reflects the most recent category set.
        viewModel.liveData.observe(this) { categories ->
            setupCategoryList(categories, categories.filter {category ->
                category.parent_id == null
            })
        }

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
    }


    /**
     * Only roots get their child list set here, mutating the emitted Category objects. With A as a
     * root, B under A and C under B, A.child becomes [B] while B.child is left untouched, so C
     * sits under no root.
     */
    private fun setupCategoryList(allCategories : List<Category>, parentCategories : List<Category>){

        // Attach each top-level category's direct children
        parentCategories.forEach { item ->

            item.child = allCategories.filter { category ->
                category.parent_id == item.category_id
            }
        }

        val adapter = CategoryAdapter(parentCategories, this, object : CategoryAdapter.OnCategoryBaseListListener{

                override fun categoryClicked(category: Category) {
                    val intent = Intent(this@CategoryTreeActivity,StoryListActivity::class.java)
                    // The story list receives the category by its name, not its id, plus the fixed
                    // sort type "category".
                    intent.putExtra("data",category.name)
                    intent.putExtra("TYPE_LIST_SORT","category")
                    startActivity(intent)
                }

            })
        binding.prgCategory.visibility = View.GONE
        binding.rclCategories.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rclCategories.adapter = adapter
    }
}
