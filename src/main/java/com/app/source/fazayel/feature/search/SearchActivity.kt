/*
 * Runs a story search screen in which the search box, the filter fragment and the result list all
 * share one SearchReq held in `search`, and startSearching passes it to SearchViewModel. Typing
 * only updates a tappable prompt. A search starts when that prompt is tapped, when the keyboard's
 * Done action fires, or when FilterFragment returns filters through onSubmitFilters. Results
 * arrive on viewModel.storiesList, and each emission builds a fresh adapter, hides the progress
 * bar and shows or hides the empty state. One FilterFragment instance is created with the activity
 * and reused on every filter tap.
 */
package com.app.source.fazayel.feature.search

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.source.fazayel.R
import com.app.source.fazayel.data.model.SearchReq
import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.databinding.ActivitySearchBinding
import com.app.source.fazayel.feature.main.home.adapter.StoryAdapter
import com.app.source.fazayel.feature.search.filter.FilterFragment
import com.app.source.fazayel.feature.storyDetail.StoryDetailActivity
import com.app.source.fazayel.util.hideKeyboard
import org.koin.android.viewmodel.ext.android.viewModel

class SearchActivity : AppCompatActivity(), FilterFragment.FilterFragmentListener {

    lateinit var binding: ActivitySearchBinding

    private val viewModel by viewModel<SearchViewModel>()

    /**
     * Built with this activity as its FilterFragmentListener, so submitted filters come back to
     * onSubmitFilters; the same instance is placed in the container again on each filter-button
     * press.
     */
    private val fragment = FilterFragment(this)

    /**
     * Shared search state that onCreate must set before any listener reads it; filter submissions
     * overwrite its filter fields, while startSearching refreshes only its text.
     */
    lateinit var search: SearchReq

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A new request is built on every onCreate, so filters chosen earlier do not outlive a
        // recreation of the activity.
        search = SearchReq("", null, null, null, "")

        binding.apply {
            btnFilter.setOnClickListener {

                val args = Bundle()
                // Sends the current category ids to the fragment under "data"; because of the
                // cast, categories must be null or an ArrayList at this point.
                args.putIntegerArrayList("data", search.categories as ArrayList<Int>?)
                fragment.arguments = args

                supportFragmentManager.beginTransaction().apply {
                    setCustomAnimations(
                        R.anim.slide_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.slide_out
                    )
                    setReorderingAllowed(true)
                    // The filter fragment takes the place of whatever fills
                    // fragmentContainerSearch, and the back-stack entry lets Back remove it with
                    // the reverse animation pair.
                    replace(
                        R.id.fragmentContainerSearch,
                        fragment
                    )
                    addToBackStack("back")
                    commit()
                }
            }
            edtSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                               after: Int) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                }

                // Only echoes the typed text in txtCurrentSearch; no search runs until that view
                // is tapped.
                override fun afterTextChanged(s: Editable?) {
                    binding.txtCurrentSearch.visibility = View.VISIBLE
                    binding.txtCurrentSearch.text = "جستجو برای متن $s..."
                }
            })

            binding.txtCurrentSearch.setOnClickListener {
                startSearching()
            }

        }

        viewModel.storiesList.observe(this, {
            setupRecyclerView(it)
        })

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        // Done hides the keyboard and searches, and returning true consumes the action; any other
        // IME action returns false so default handling still applies.
        binding.edtSearch.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    hideKeyboard(this, this)
                    startSearching()
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Hides the hint and the old results and shows progress until setupRecyclerView runs on the
     * next storiesList emission. The text is read from the box on every call. With categories such
     * as [3, 7], the view model first looks up the story ids for "3,7"; otherwise it searches all
     * stories.
     */
    private fun startSearching() {
        binding.apply {
            txtHintSearchActivity.visibility = View.GONE
            prgSearch.visibility = View.VISIBLE
            rclSearch.visibility = View.GONE
        }
        search.stringContent = binding.edtSearch.text.toString()
        if (!search.categories.isNullOrEmpty()) {
            viewModel.searchCategory(search.categories!!.joinToString(","), search)
        } else {
            viewModel.search(search)
        }
    }

    /**
     * Builds a new adapter over a mutable copy of each result. A tap opens StoryDetailActivity
     * with the story under "data", bookmark toggles go to the view model, and share sends
     * persian_content as plain text through a chooser.
     */
    private fun setupRecyclerView(list : List<Story>) {
        val adapter = StoryAdapter(list.toMutableList(), object: StoryAdapter.StoryAdapterItemListener {
            override fun onClick(story: Story) {
                startActivity(
                    Intent(
                        this@SearchActivity,
                        StoryDetailActivity::class.java
                    ).putExtra("data", story))
            }

            override fun addToBookmarkClicked(story: Story) {
                viewModel.addToBookmark(story)
            }

            override fun removeFromBookmarkClicked(story: Story) {
                viewModel.removeFromBookmark(story)
            }

            override fun shareStoryClicked(story: Story) {
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, story.persian_content)
                    type = "text/plain"
                }
                startActivity(Intent.createChooser(sendIntent, "ارسال برای :"))
            }
        })

        binding.rclSearch.layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL,
            false
        )
        binding.rclSearch.adapter = adapter

        // An empty result shows emptyState, yet rclSearch is still made visible below.
        if(adapter.itemCount == 0) {
            binding.emptyState.visibility = View.VISIBLE
        } else { binding.emptyState.visibility = View.GONE }

        binding.prgSearch.visibility = View.GONE
        binding.rclSearch.visibility = View.VISIBLE
    }

    /**
     * The chip group is hidden when keywords are set and isBahar is null, and shown otherwise.
     * Only the four filter fields are copied into `search`, so the typed text is kept, and the
     * search restarts at once.
     */
    override fun onSubmitFilters(searchReq: SearchReq) {

        if(!searchReq.keyValues.isNullOrEmpty() && searchReq.isBahar == null) {
            binding.chipGroup.visibility = View.GONE
        } else {
            binding.chipGroup.visibility = View.VISIBLE
        }

        chipsFilterController(searchReq)

        search.keyValues  = searchReq.keyValues
        search.isBahar = searchReq.isBahar
        search.categories = searchReq.categories
        search.parliament = searchReq.parliament

        startSearching()
    }

    private fun chipsFilterController(searchReq: SearchReq) {
        if(searchReq.keyValues.isNullOrEmpty()) {
            binding.chipKeyValues.visibility = View.GONE
        } else {
            binding.chipKeyValues.visibility = View.VISIBLE
            binding.chipKeyValues.text = "کلیدواژه ${searchReq.keyValues}"
        }

        if(!searchReq.categories.isNullOrEmpty()) {
            binding.chipCategory.visibility = View.VISIBLE
        } else {
            binding.chipCategory.visibility = View.GONE
        }

        // chipBahar is shown only when isBahar is true.
        if(searchReq.isBahar == null || searchReq.isBahar == false) {
            binding.chipBahar.visibility = View.GONE
        } else {
            binding.chipBahar.visibility = View.VISIBLE
        }

        if(searchReq.parliament.isEmpty()) {
            binding.chipParliament.visibility = View.GONE
        } else {
            // For a list [2, 5], the text "[2, 5]" becomes "[2, 5, " after "]" is replaced and
            // then "2, 5, " once "[" is dropped.
            binding.chipParliament.text = "مجالس : ${searchReq.parliament.toString().replace("]",", ").replace("[","")}"
            binding.chipParliament.visibility = View.VISIBLE
        }
    }
}
