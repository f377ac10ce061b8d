/*
 * Lists stories in a vertical RecyclerView once the view model delivers them, under a toolbar
 * title built from the view model's key name. Tapping a row opens the detail screen with the story
 * in the "data" extra. Bookmark toggles go back to the view model. Share sends the story's Persian
 * text through the system chooser.
 */
package com.app.source.fazayel.feature.stroyList

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.databinding.ActivityStoryListBinding
import com.app.source.fazayel.feature.main.home.adapter.StoryAdapter
import com.app.source.fazayel.feature.storyDetail.StoryDetailActivity
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class StoryListActivity : AppCompatActivity() {
    /**
     * Koin resolves this lazily and passes intent.extras as the view model's parameter, so the
     * extras are read on first access, which happens in onCreate.
     */
    private val viewModel by viewModel<StoryListViewModel> { parametersOf(intent.extras) }
    lateinit var binding: ActivityStoryListBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityStoryListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Each emission builds a new adapter around a copy of the list, so an update replaces the
        // whole adapter rather than changing single rows.
        viewModel.stories.observe(this@StoryListActivity) {
            setupRecyclerView(it)
        }

        viewModel.keyName.observe(this) {
            binding.txtToolbarStoryList.text = "لیست روایات $it"
        }

        binding.btnBack.setOnClickListener { onBackPressed() }
    }


    private fun setupRecyclerView(list: List<Story>) {
        // The progress indicator is hidden as soon as any list arrives, including an empty one.
        binding.prgStoryList.visibility = View.GONE
        val storyAdapter = StoryAdapter(list.toMutableList(), object : StoryAdapter.StoryAdapterItemListener {

            override fun onClick(story: Story) {
                Intent(
                    this@StoryListActivity,
                    StoryDetailActivity::class.java
                ).also {
                    it.putExtra("data", story)
                    startActivity(it)
                }
            }

            override fun addToBookmarkClicked(story: Story) {
                viewModel.addToBookmark(story)
            }

            override fun removeFromBookmarkClicked(story: Story) {
                viewModel.removeFromBookmark(story)
            }

            override fun shareStoryClicked(story: Story) {
                Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, story.persian_content)
                }.also {
                    startActivity(
                        Intent.createChooser(
                            it,
                            "ارسال برای :"
                        )
                    )
                }
            }

        })

        binding.rclStoriesList.apply {
            layoutManager = LinearLayoutManager(this@StoryListActivity, RecyclerView.VERTICAL, false)
            adapter = storyAdapter
        }

        // itemCount is the size of the copied list, so the empty state is shown exactly when the
        // view model delivered an empty list.
        if (storyAdapter.itemCount == 0) {
            binding.emptyState.visibility = View.VISIBLE
        }

    }

}
