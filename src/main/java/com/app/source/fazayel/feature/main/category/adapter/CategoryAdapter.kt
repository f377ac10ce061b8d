/*
 * Shows categories as expandable rows, each holding a nested list of its child categories. Each
 * bind builds a fresh ChildCategoryAdapter and sends taps on a child to the one
 * OnCategoryBaseListListener, which also gets taps on rows that have no children. Whether a row is
 * open is kept in its Category's isCollapsed field: the tap handler flips it and bindCategory
 * reads it back, so the state survives view recycling.
 */
package com.app.source.fazayel.feature.main.category.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.source.fazayel.data.model.Category
import com.app.source.fazayel.databinding.ParentCategoryItemLayoutBinding

/**
 * The list is only read by position here, and context is used only for the nested lists' layout
 * managers.
 */
class CategoryAdapter(
    private val list: List<Category>,
    private val context: Context,
    private val callBack: OnCategoryBaseListListener
) :
    RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    inner class CategoryViewHolder(private val itemBinding: ParentCategoryItemLayoutBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bindCategory(category: Category, child: List<Category>?) {
            itemBinding.txtParentCategory.text = category.name
            // A recycled row takes this category's state: its child list shown or hidden, and its
            // arrow turned at once to where the tap's animation leaves it.
            itemBinding.rclChildCategory.visibility = if (category.isCollapsed) View.VISIBLE else View.GONE
            // Clearing first drops any rotation that fillAfter left from an earlier row bound to
            // this holder, so a closed row shows the arrow at rest.
            itemBinding.imageView3.clearAnimation()
            if (category.isCollapsed) {
                // No duration is set, so the turn to -90 degrees about the arrow's centre ends at
                // once and fillAfter holds it there.
                val animRotate = RotateAnimation(0f, -90f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
                animRotate.fillAfter = true
                itemBinding.imageView3.startAnimation(animRotate)
            }
            val listener = object : ChildCategoryAdapter.ChildCategoryAdapterListener {
                override fun onClicked(category: Category) {
                    callBack.categoryClicked(category)
                }
            }
            // Categories without children are shown with an empty child list
            val childAdapter = ChildCategoryAdapter(listener, child ?: emptyList())
            with(itemBinding.rclChildCategory)
            {
                // A new layout manager and adapter are set on every bind, so a recycled row never
                // shows the children of the category it held before.
                layoutManager = LinearLayoutManager(this@CategoryAdapter.context, LinearLayoutManager.VERTICAL, false)
                adapter = childAdapter
                childAdapter.notifyDataSetChanged()
            }
            itemBinding.root.setOnClickListener {
                // The test is true only when child is non-null and holds at least one item; a null
                // or empty list makes the tap a plain category selection instead.
                if (category.child?.isNullOrEmpty() == false) {
                    if (category.isCollapsed) {
                        // With isCollapsed true the list is open, so this branch turns the arrow
                        // back from -90 to 0 over 200 ms, hides the children and clears the flag.
                        val animRotate = RotateAnimation(
                            -90f,
                            0f,
                            RotateAnimation.RELATIVE_TO_SELF,
                            0.5f,
                            RotateAnimation.RELATIVE_TO_SELF,
                            0.5f
                        )
                        animRotate.fillAfter = true
                        animRotate.duration = 200
                        animRotate.interpolator = LinearInterpolator()
                        itemBinding.imageView3.startAnimation(animRotate)
                        itemBinding.rclChildCategory.visibility = View.GONE
                        category.isCollapsed = false
                    } else {
                        // The opening path turns the arrow to -90 and holds it there, the same
                        // pose bindCategory restores.
                        val animRotate = RotateAnimation(
                            0f,
                            -90f,
                            RotateAnimation.RELATIVE_TO_SELF,
                            0.5f,
                            RotateAnimation.RELATIVE_TO_SELF,
                            0.5f
                        )
                        animRotate.fillAfter = true
                        animRotate.duration = 200
                        animRotate.interpolator = LinearInterpolator()
                        itemBinding.imageView3.startAnimation(animRotate)
                        itemBinding.rclChildCategory.visibility = View.VISIBLE
                        category.isCollapsed = true
                    }

                } else {
                    callBack.categoryClicked(category)
                }

            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = ParentCategoryItemLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bindCategory(list[position], list[position].child)
    }

    override fun getItemCount(): Int = list.size

    interface OnCategoryBaseListListener {
        fun categoryClicked(category: Category)
    }
}
