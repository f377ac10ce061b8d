/*
 * Lists plain strings as checkbox rows and reports each toggle to a listener with the string
 * itself. The ticked state is kept in the adapter's own set rather than in a model. Because the
 * set is keyed by value, two equal strings in the list always show the same tick. The set starts
 * empty, so every row starts unticked.
 */
package com.app.source.fazayel.feature.search.adpter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.source.fazayel.databinding.CheckableItemsCategoryLayoutBinding

class ParliamentCheckableAdapter(
    private val items: List<String>,
    private val callBack: ParliamentCheckableAdapterItemListener
) : RecyclerView.Adapter<ParliamentCheckableAdapter.ViewHolder>() {

    /**
     * Lives as long as this adapter instance, and a new adapter starts with nothing ticked.
     * HashSet add and remove ignore repeats, so each string is held at most once.
     */
    private val checkedItems = HashSet<String>()

    inner class ViewHolder(private val itemBinding: CheckableItemsCategoryLayoutBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindData(item: String) {
            itemBinding.checkBox.text = item
            // A recycled row shows this item's own tick, without reporting it to the previous
            // row's listener.
            itemBinding.checkBox.setOnCheckedChangeListener(null)
            itemBinding.checkBox.isChecked = item in checkedItems
            itemBinding.checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // The set, not the view, is what the bind step reads back. A row recycled to
                    // another position and back therefore still shows this choice.
                    checkedItems.add(item)
                    callBack.onItemChecked(item)
                } else {
                    checkedItems.remove(item)
                    callBack.onItemUncheck(item)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            CheckableItemsCategoryLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(items[position])
    }

    override fun getItemCount(): Int = items.size

    // listener for the checking
    interface ParliamentCheckableAdapterItemListener {
        /**
         * Gets the row's text after the user ticks it, and onItemUncheck after the user clears it.
         * Binding doesn't call these.
         */
        fun onItemChecked(item: String)
        fun onItemUncheck(item: String)
    }
}
