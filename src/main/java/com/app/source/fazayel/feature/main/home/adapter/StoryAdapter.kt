/*
 * Displays stories in a RecyclerView and forwards row taps, bookmark toggles and share taps to a
 * StoryAdapterItemListener supplied by the caller. The adapter keeps a reference to the mutable
 * list it is given, so removeItem changes the caller's list and then tells the RecyclerView which
 * row went away. Each bind fills the title, Persian content and bookmark icon from the Story and
 * rewires the row's listeners to that Story.
 */
package com.app.source.fazayel.feature.main.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.source.fazayel.R
import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.databinding.StoriesItemLayoutBinding

class StoryAdapter(
    private val list: MutableList<Story>,
    private val callBack: StoryAdapterItemListener
) : RecyclerView.Adapter<StoryAdapter.StoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryViewHolder {
        return StoryViewHolder(
            StoriesItemLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: StoryViewHolder, position: Int) {
        holder.bindStory(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Finds the first element equal to story by equals. If none matches, indexOf returns -1 and
     * nothing happens. Example: with list [a, b, c], removeItem(b) finds index 1, the list becomes
     * [a, c], and notifyItemRemoved(1) animates that row out while c moves up.
     */
    fun removeItem(story: Story) {
        val storyIndex = list.indexOf(story)
        if(storyIndex > -1) {
            list.removeAt(storyIndex)
            // Comes after the removal so that getItemCount already returns the smaller size when
            // RecyclerView queries it.
            notifyItemRemoved(storyIndex)
        }
    }

    inner class StoryViewHolder(private val itemBinding: StoriesItemLayoutBinding)
        : RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Listeners are set again on every bind because holders are recycled. setOnClickListener
         * replaces the previous listener, so each click reports the story currently bound.
         */
        fun bindStory(story: Story) {
            itemBinding.txtTitle.text = story.title
            itemBinding.txtContentStory.text = story.persian_content
            if(story.is_bookmark) {
                itemBinding.btnBookmark.setImageResource(R.drawable.ic_bookmark_small_selected)
            } else {
                itemBinding.btnBookmark.setImageResource(R.drawable.ic_bookmark)
            }

            itemBinding.root.setOnClickListener {
                callBack.onClick(story)
            }

            // The branch reads story.is_bookmark at click time, but this code only swaps the icon
            // and calls the listener. The flag itself is not changed here, so the next tap's
            // branch depends on what the listener does to the story.
            itemBinding.btnBookmark.setOnClickListener {
                if(story.is_bookmark) {
                    itemBinding.btnBookmark.setImageResource(R.drawable.ic_bookmark)
                    callBack.removeFromBookmarkClicked(story)
                } else {
                    itemBinding.btnBookmark.setImageResource(R.drawable.ic_bookmark_small_selected)
                    callBack.addToBookmarkClicked(story)
                }
            }

            itemBinding.btnShareItem.setOnClickListener {
                callBack.shareStoryClicked(story)
            }
        }


    }

    /**
     * Bookmark callbacks receive the intended change: addToBookmarkClicked when the story was not
     * bookmarked, and removeFromBookmarkClicked when it was.
     */
    interface StoryAdapterItemListener {
        fun onClick(story: Story)
        fun addToBookmarkClicked(story: Story)
        fun removeFromBookmarkClicked(story: Story)
        fun shareStoryClicked(story: Story)
    }
}
