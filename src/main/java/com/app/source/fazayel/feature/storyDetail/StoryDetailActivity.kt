/*
 * Shows a single story. The view model is built from the launching intent's extras and publishes
 * the story through storyLiveData. The story observer fills the text views, the bookmark icon and
 * the tag grid, stores the story in storyData, and then asks the view model for the story's
 * categories. A second observer hides the progress bar and lists the category names. The bookmark,
 * share, copy and tab handlers all read storyData, so they rely on a story having been emitted
 * first, and the bookmark handler requires it to be non-null.
 */
package com.app.source.fazayel.feature.storyDetail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.app.source.fazayel.R
import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.databinding.ActivityStoryDetailBinding
import com.app.source.fazayel.feature.storyDetail.tags.TagsAdapter
import com.app.source.fazayel.feature.stroyList.StoryListActivity
import com.app.source.fazayel.util.copyToClipboard
import com.app.source.fazayel.util.intentShareStringText
import com.google.android.material.tabs.TabLayout
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class StoryDetailActivity : AppCompatActivity() {

    /**
     * Holds the last story emitted by storyLiveData and stays null until the first emission.
     */
    private var storyData: Story? = null
    /**
     * Koin builds the view model with the intent extras as its parameter, so which story is shown
     * depends on what the launcher put in the intent.
     */
    private val viewModel: StoryDetailViewModel by viewModel {
        parametersOf(intent.extras)
    }
    lateinit var binding: ActivityStoryDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStoryDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.storyLiveData.observe(this) { story ->
            storyData = story
            binding.txtSubject.text = story.title
            binding.txtSourceNormal.text = story.source.toString()
            binding.txtSourceBahar.text = story.source_behar.toString()
            binding.txtContent.text = story.persian_content
            if (story.is_bookmark) {
                binding.btnBookmark.setImageResource(R.drawable.ic_bookmark_small_selected)
            } else {
                binding.btnBookmark.setImageResource(R.drawable.ic_bookmark)
            }
            // keys_values holds tags joined by hyphens, so "a-b-c" gives three tags and a value
            // with no hyphen gives a single tag.
            val items: List<String> = story.keys_values.split("-")
            setupTagsList(items)
            // Categories are requested only once a story arrives, because the request needs its
            // story_id, and each new emission requests them again.
            viewModel.getCategories(story.story_id!!)
        }
        binding.btnBookmark.setOnClickListener {
            // The handler swaps the icon and calls the view model but leaves storyData unchanged,
            // so the next tap decides from whatever storyLiveData last emitted.
            if (storyData!!.is_bookmark) {
                binding.btnBookmark.setImageResource(R.drawable.ic_bookmark)
                viewModel.removeFromBookmark(storyData!!)
            } else {
                binding.btnBookmark.setImageResource(R.drawable.ic_bookmark_small_selected)
                viewModel.addToBookmark(storyData!!)
            }
        }
        binding.btnShare.setOnClickListener {
            // Builds the Arabic text, the Persian text and then "source/source_behar", each on its
            // own line; if storyData is null, each nullable part becomes the text "null".
            val value =
                storyData?.arabic_content + " \n " + storyData?.persian_content + " \n " + storyData?.source + '/' + storyData?.source_behar
            intentShareStringText(this, value)
        }
        binding.btnCopy.setOnClickListener {
            val value =
                storyData?.arabic_content + " \n " + storyData?.persian_content + " \n " + storyData?.source + '/' + storyData?.source_behar
            copyToClipboard(this, value)
            Toast.makeText(this, "کپی شد", Toast.LENGTH_SHORT).show()
        }
        binding.tabLayoutHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab 0 shows the Persian content and tab 1 the Arabic content; any other position
                // leaves the text as it is.
                when (tab?.position) {
                    0 -> {
                        binding.txtContent.text = storyData?.persian_content
                    }
                    1 -> {
                        binding.txtContent.text = storyData?.arabic_content
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                //do nothing

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                //do nothing

            }
        })
        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        viewModel.categories.observe(this) {
            // The progress bar stays visible until the first category list arrives.
            binding.prgCategories.visibility = View.GONE
            if (it.isEmpty()) {
                binding.txtCategories.text = "دسته بندی نشده"
            } else {
                // Each name is followed by an Arabic comma and a space, so the names X and Y give
                // "X، Y، ", ending with a separator.
                var str = ""
                for (i in it) {
                    str += (i.name + "،" + " ")
                }
                binding.txtCategories.text = str
            }
        }


    }


    /**
     * Fills a three-column grid with the tags; tapping a tag opens StoryListActivity with the tag
     * under "data" and "kelidVaje" as TYPE_LIST_SORT.
     */
    private fun setupTagsList(list: List<String>) {
        val tagsAdapter: TagsAdapter = TagsAdapter(list, object : TagsAdapter.TagsAdapterItemListener {
            override fun onClicked(tag: String) {
                val intent = Intent(this@StoryDetailActivity, StoryListActivity::class.java)
                intent.putExtra("data", tag)
                intent.putExtra("TYPE_LIST_SORT", "kelidVaje")
                startActivity(intent)
            }

        })
        binding.rclTags.layoutManager = GridLayoutManager(this, 3);
        binding.rclTags.isNestedScrollingEnabled = false
        binding.rclTags.adapter = tagsAdapter

    }

}
