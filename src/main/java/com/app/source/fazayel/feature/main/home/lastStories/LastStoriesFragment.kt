/*
 * Shows the latest stories in a vertical list backed by the shared HomeViewModel. When the view is
 * created, the fragment asks the view model to load the latest stories and observes its stories
 * LiveData. Each emission builds a new adapter, attaches it to the RecyclerView and hides the
 * progress bar. Item callbacks do one of three things: open the detail screen with the story, add
 * or remove a bookmark through the view model, or share the story's Persian content through a
 * chooser. The binding is valid only between onCreateView and onDestroyView.
 */
package com.app.source.fazayel.feature.main.home.lastStories

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.databinding.FragmentLastStoriesBinding
import com.app.source.fazayel.feature.main.home.HomeViewModel
import com.app.source.fazayel.feature.main.home.adapter.StoryAdapter
import com.app.source.fazayel.feature.storyDetail.StoryDetailActivity
import com.app.source.fazayel.util.BaseFragment
import org.koin.android.viewmodel.ext.android.viewModel

class LastStoriesFragment : BaseFragment() {
    private val viewModel : HomeViewModel by viewModel()
    private var _binding: FragmentLastStoriesBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLastStoriesBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.getLastStories()
        // Using viewLifecycleOwner stops delivery once the view is destroyed, so setupRecyclerView
        // never reaches the nulled binding; a re-created view gets a fresh observer.
        viewModel.stories.observe(viewLifecycleOwner) {
            setupRecyclerView(it)
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupRecyclerView(list:List<Story>){
        // A new adapter is built from a mutable copy on every emission, so the previous list and
        // adapter are replaced, not updated.
        val adapter = StoryAdapter(list.toMutableList(),object : StoryAdapter.StoryAdapterItemListener{
            override fun onClick(story: Story) {
                val intent = Intent(requireActivity(), StoryDetailActivity::class.java)
                // The whole Story object is put in the intent under the key "data" for the detail
                // screen to read.
                intent.putExtra("data",story)
                startActivity(intent)
            }

            override fun addToBookmarkClicked(story: Story) {
                viewModel.addToBookmark(story)
            }

            override fun removeFromBookmarkClicked(story: Story) {
                viewModel.removeFromBookmark(story)
            }

            override fun shareStoryClicked(story: Story) {
                val sharingIntent = Intent()
                sharingIntent.action = Intent.ACTION_SEND
                sharingIntent.type = "text/plain"
                sharingIntent.putExtra(Intent.EXTRA_TEXT, story.persian_content)
                startActivity(Intent.createChooser(sharingIntent, "ارسال برای :"))
            }

        })
        binding.rclLastStories.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        binding.rclLastStories.adapter = adapter
        // The spinner is hidden only after the first emission, including an empty list; until data
        // arrives it stays in its layout state.
        binding.prgLastStories.visibility = View.GONE
    }
}
