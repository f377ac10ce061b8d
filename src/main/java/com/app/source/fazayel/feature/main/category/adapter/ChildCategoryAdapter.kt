/*
 * Lists a fixed set of child categories, one name per row, and reports a tap on a row through
 * ChildCategoryAdapterListener with that row's Category.
 */
package com.app.source.fazayel.feature.main.category.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.source.fazayel.data.model.Category
import com.app.source.fazayel.databinding.ChildCategoryItemLayoutBinding

class ChildCategoryAdapter(
    val callBack: ChildCategoryAdapterListener,
    private val child: List<Category>,
) : RecyclerView.Adapter<ChildCategoryAdapter.ViewHolder>() {

    inner class ViewHolder(private val itemBinding: ChildCategoryItemLayoutBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(category: Category) {
            itemBinding.txtChildCategory.text = category.name
            // The listener is set again on each bind, so a recycled row reports the category it
            // now shows and not an earlier one.
            itemBinding.root.setOnClickListener { callBack.onClicked(category) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ChildCategoryItemLayoutBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(child[position])
    }

    /**
     * An empty list gives no rows, which is how a parent without children shows nothing.
     */
    override fun getItemCount(): Int = child.size

    interface ChildCategoryAdapterListener {
        fun onClicked(category: Category)
    }
}
