/*
 * Shows a flat list of categories and picks each row's layout from the category itself: a null
 * parent_id gives the parent-row layout, and any other value gives the child-row layout.
 * getItemViewType sets the type, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder casts the holder back by that same type to set the name text. Rows have no
 * click handling.
 */
package com.app.source.fazayel.feature.main.category.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.source.fazayel.data.model.Category
import com.app.source.fazayel.databinding.ChildCategoryItemLayoutBinding
import com.app.source.fazayel.databinding.ParentCategoryItemLayoutBinding

// View types: 55 = parent category, 69 = child category
class CategoryParentAdapter(private val items: List<Category>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the two known ones falls back to the parent layout, so this
        // method always returns a holder.
        return when (viewType) {
            55 -> {
                val binding = ParentCategoryItemLayoutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                CategoryParentViewHolder(binding)
            }
            69 -> {
                val binding = ChildCategoryItemLayoutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                CategoryChildViewHolder(binding)
            }
            else -> {
                //default layout , must have
                val binding = ParentCategoryItemLayoutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                CategoryParentViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast is tied to the type from getItemViewType, so the two methods must use the same
        // number for each layout.
        when (holder.itemViewType) {
            55 -> {
                (holder as CategoryParentViewHolder).bindCategory(items[position])
            }
            69 -> {
                (holder as CategoryChildViewHolder).bindCategory(items[position])
            }
        }

    }

    override fun getItemViewType(position: Int): Int {
        // Only null counts as top-level; any non-null parent_id gives the child layout, whether or
        // not that parent is in items.
        return if (items[position].parent_id == null) 55 else 69
    }

    override fun getItemCount(): Int {
        return items.size
    }


    inner class CategoryParentViewHolder(private val itemBinding: ParentCategoryItemLayoutBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bindCategory(category: Category) {
            itemBinding.txtParentCategory.text = category.name
        }
    }

    inner class CategoryChildViewHolder(private val itemBinding: ChildCategoryItemLayoutBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bindCategory(category: Category) {
            itemBinding.txtChildCategory.text = category.name
        }
    }
}
