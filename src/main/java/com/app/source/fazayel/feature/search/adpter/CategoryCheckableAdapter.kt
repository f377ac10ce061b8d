/*
 * Shows a list of Category models as checkbox rows and reports each user toggle to a listener by
 * category id. onBindViewHolder hands the item at a position to its view holder. The holder copies
 * the model's checked flag and name into the checkbox. It writes later toggles back into that same
 * Category object, so the tick survives row recycling.
 */
package com.app.source.fazayel.feature.search.adpter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.source.fazayel.data.model.Category
import com.app.source.fazayel.databinding.CheckableItemsCategoryLayoutBinding

class CategoryCheckableAdapter(
    private val items: List<Category>,
    private val callBack: CategoryCheckableAdapterItemListener
) : RecyclerView.Adapter<CategoryCheckableAdapter.CategoryCheckableViewHolder>() {

    inner class CategoryCheckableViewHolder(private val itemBinding: CheckableItemsCategoryLayoutBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindCategory(category: Category) {
            // Checked state comes from the model, so a pre-selected category shows as ticked each
            // time it is bound. The previous row's listener goes first, so this doesn't report it.
            itemBinding.checkBox.setOnCheckedChangeListener(null)
            itemBinding.checkBox.isChecked = category.isChecked
            itemBinding.checkBox.text = category.name
            itemBinding.checkBox.setOnCheckedChangeListener { _, isChecked ->
                category.isChecked = isChecked
                if (isChecked) {
                    // category_id is nullable on the model, so the !! throws a
                    // NullPointerException when a row without an id is toggled.
                    callBack.onItemChecked(category.category_id!!)
                } else {
                    callBack.onItemUncheck(category.category_id!!)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CategoryCheckableViewHolder(
            CheckableItemsCategoryLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: CategoryCheckableViewHolder, position: Int) {
        holder.bindCategory(items[position])
    }

    override fun getItemCount(): Int = items.size

    // listener for the checking
    interface CategoryCheckableAdapterItemListener {
        /**
         * Called with the id after the user ticks a box, and onItemUncheck after the user clears
         * it. The checkbox is set during binding while no listener is attached, so binding never
         * reaches these.
         */
        fun onItemChecked(categoryId: Int)
        fun onItemUncheck(categoryId: Int)
    }
}
