/*
 * Shows the user's bookmarked stories in a vertical list, fed by the story LiveData of
 * BookmarksViewModel. The view model is asked to load the list when the view is created and again
 * on each resume. Every emission builds a fresh StoryAdapter, whose callbacks send bookmark
 * changes back to the view model or open the detail and share screens. The view binding exists
 * only between onCreateView and onDestroyView.
 */
package com.app.source.fazayel.feature.main.bookmarks

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.databinding.FragmentBookmarksBinding
import com.app.source.fazayel.feature.main.home.adapter.StoryAdapter
import com.app.source.fazayel.feature.storyDetail.StoryDetailActivity
import com.app.source.fazayel.util.BaseFragment
import org.koin.android.viewmodel.ext.android.viewModel

class BookmarksFragment : BaseFragment() {

    private lateinit var storyAdapter: StoryAdapter
    private val viewModel: BookmarksViewModel by viewModel()
    /**
     * Throws if read outside the view's lifetime, since _binding is set only from onCreateView
     * until onDestroyView.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentBookmarksBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBookmarksBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Reloads each time the fragment returns to the foreground; on first display this follows
     * right after the load already started in onViewCreated.
     */
    override fun onResume() {
        viewModel.getStoriesList()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getStoriesList()

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so
        // setupStoriesList does not run against a nulled binding.
        viewModel.storyListLiveData.observe(viewLifecycleOwner) {
            setupStoriesList(it)
        }
    }

    private fun setupStoriesList(list: List<Story>) {
        // A new adapter replaces the old one on every emission and holds a mutable copy of the
        // list, so removeItem can drop rows without altering the emitted list.
        storyAdapter = StoryAdapter(list.toMutableList(), object : StoryAdapter.StoryAdapterItemListener {
            override fun addToBookmarkClicked(story: Story) {
                viewModel.addToBookmark(story)
            }

            override fun onClick(story: Story) {
                startActivity(Intent(requireActivity(), StoryDetailActivity::class.java).apply {
                    putExtra("data", story)
                })
            }

            override fun removeFromBookmarkClicked(story: Story) {
                viewModel.removeFromBookmark(story)
                // The row is removed locally at once instead of waiting for a reload; the
                // empty-state view is updated only the next time setupStoriesList runs.
                storyAdapter.removeItem(story)
            }

            override fun shareStoryClicked(story: Story) {
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    // Only the story's Persian text is shared, as plain text, through the system
                    // chooser.
                    putExtra(Intent.EXTRA_TEXT, story.persian_content)
                }
                startActivity(Intent.createChooser(sendIntent, "ارسال برای :"))
            }
        })
        binding.rclBookmarks.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.rclBookmarks.adapter = storyAdapter
        // The empty state depends on the adapter count at build time: zero stories shows it, and
        // one or more hides it.
        if (storyAdapter.itemCount == 0) {
            binding.emptyState.visibility = View.VISIBLE
        } else {
            binding.emptyState.visibility = View.GONE
        }
        // The progress indicator hides as soon as any list arrives, even an empty one.
        binding.prgBookmarks.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
