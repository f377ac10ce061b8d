/*
 * Shows a fixed list of tag strings in a RecyclerView and reports taps on them. The list and the
 * listener are set at construction; each bind writes the row's text and installs a click listener
 * that hands that row's string to the listener.
 */
package com.app.source.fazayel.feature.storyDetail.tags

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.source.fazayel.databinding.TagItemLayoutBinding

class TagsAdapter(
    private val tags: List<String>,
    private val callback: TagsAdapterItemListener
) :
    RecyclerView.Adapter<TagsAdapter.TagsViewHolder>() {

    inner class TagsViewHolder(private val itemBinding: TagItemLayoutBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bindTags(tag: String) {
            itemBinding.txtTag.text = tag
            // Set again on every bind, so a recycled row reports the tag it now shows rather than
            // the one it first showed.
            itemBinding.root.setOnClickListener { callback.onClicked(tag) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagsViewHolder {
        return TagsViewHolder(
            TagItemLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: TagsViewHolder, position: Int) {
        holder.bindTags(tags[position])
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    interface TagsAdapterItemListener {
        fun onClicked(tag: String)
    }
}
