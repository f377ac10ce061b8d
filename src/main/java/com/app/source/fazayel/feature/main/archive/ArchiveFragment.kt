/*
 * Shows the archive list of stories. It asks ArchiveViewModel for stories when the view is created
 * and again on every resume. Each value emitted by storyListLiveData builds a new RecyclerView
 * adapter and hides the progress bar. Row taps, bookmark buttons and share actions from
 * StoryAdapter's listener are sent to the view model, to StoryDetailActivity with the story under
 * "data", or to a system share chooser. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.app.source.fazayel.feature.main.archive

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.databinding.FragmentArchiveBinding
import com.app.source.fazayel.feature.main.home.adapter.StoryAdapter
import com.app.source.fazayel.feature.storyDetail.StoryDetailActivity
import com.app.source.fazayel.util.BaseFragment
import org.koin.android.viewmodel.ext.android.viewModel

class ArchiveFragment : BaseFragment() {

    private var _binding: FragmentArchiveBinding? = null

    /**
     * Throws if read outside the view's lifetime, because _binding is null before onCreateView and
     * after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Assigned on the first emitted list and replaced by a new adapter on each later emission.
     */
    private lateinit var storyAdapter: StoryAdapter
    private val viewModel: ArchiveViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentArchiveBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.getStoriesList()
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so no
        // callback touches a cleared binding.
        viewModel.storyListLiveData.observe(viewLifecycleOwner){
            setupStoriesList(it)
        }


    }



    private fun setupStoriesList(list: List<Story>) {
        binding.prgArchive.visibility = View.GONE

        // The adapter receives its own mutable copy of the emitted list.
        storyAdapter =
            StoryAdapter(
                list.toMutableList(),
                object : StoryAdapter.StoryAdapterItemListener {
                    override fun onClick(story: Story) {
                        startActivity(
                            Intent(
                                requireActivity(),
                                StoryDetailActivity::class.java
                            ).putExtra("data", story)
                        )
                    }

                    override fun addToBookmarkClicked(story: Story) {
                        viewModel.addToBookmark(story)
                    }

                    override fun removeFromBookmarkClicked(story: Story) {
                        viewModel.removeFromBookmark(story)
                    }

                    override fun shareStoryClicked(story: Story) {
                        val sendIntent = Intent()
                        sendIntent.action = Intent.ACTION_SEND
                        sendIntent.type = "text/plain"
                        // Only the story's Persian text is shared, as plain text, through a
                        // chooser with the given title.
                        sendIntent.putExtra(Intent.EXTRA_TEXT, story.persian_content)
                        startActivity(Intent.createChooser(sendIntent, "ارسال برای :"))
                    }
                }
            )

        binding.rclArchive.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.rclArchive.adapter = storyAdapter
    }

    override fun onResume() {
        super.onResume()
        // Requests the list again on each return to the screen. On the first start this follows
        // the request already made in onViewCreated.
        viewModel.getStoriesList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

}
