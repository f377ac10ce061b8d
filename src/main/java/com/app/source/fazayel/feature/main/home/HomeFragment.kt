/*
 * Shows the home screen: a two-page swipeable pager of story lists with matching tabs, plus
 * buttons and cards that open the search, category and parliament screens or request a shuffled
 * story. The view binding is created in onCreateView, used by setupTabLayoutPager and bindViews
 * from onViewCreated, and cleared in onDestroyView, so all view access must fall between those
 * calls. Shuffle taps subscribe to the view model's shuffle source with an observer that receives
 * this fragment and the view model's composite disposable.
 */
package com.app.source.fazayel.feature.main.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.app.source.fazayel.databinding.FragmentHomeBinding
import com.app.source.fazayel.feature.category.CategoryTreeActivity
import com.app.source.fazayel.feature.main.home.lastStories.LastStoriesFragment
import com.app.source.fazayel.feature.main.home.popularStories.PopulatStoriesFragment
import com.app.source.fazayel.feature.parliament.ParliamentListActivity
import com.app.source.fazayel.feature.search.SearchActivity
import com.app.source.fazayel.util.BaseFragment
import com.app.source.fazayel.util.asyncSingleRequest
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.android.viewmodel.ext.android.viewModel

class HomeFragment : BaseFragment() {

    /**
     * Holds the binding only while the view exists, so the fragment does not keep a destroyed view
     * hierarchy alive.
     */
    private var _binding: FragmentHomeBinding? = null
    /**
     * Non-null accessor that throws NullPointerException if used before onCreateView or after
     * onDestroyView, so setup code and click handlers must run only while the view is alive.
     */
    private val binding get() = _binding!!
    private val viewModel: HomeViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        setupTabLayoutPager()

        //Initialize views and listeners
        bindViews()

    }

    /**
     * The adapter must be set before TabLayoutMediator.attach, which throws if the ViewPager2 has
     * no adapter yet.
     */
    private fun setupTabLayoutPager() {
        // Passing the fragment makes the pages child fragments tied to this fragment's lifecycle,
        // and FragmentStateAdapter saves and restores their state.
        binding.viewPagerHome.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 2

            // Only positions 0 and 1 occur because getItemCount is 2. Position 0 gives the
            // latest-stories list and any other position gives the popular list.
            override fun createFragment(position: Int): Fragment =
                if (position == 0) LastStoriesFragment() else PopulatStoriesFragment()
        }
        // Labels each tab with the same position rule as createFragment, so tab 0 matches page 0.
        // attach() keeps swiping and tab selection in sync.
        TabLayoutMediator(binding.tabLayoutHome, binding.viewPagerHome) { tab, position ->
            tab.text = if (position == 0) "آخرین روایات" else "روایات محبوب"
        }.attach()
    }

    private fun bindViews() {
        binding.apply {

            // The search button and the search card both start SearchActivity with no extras.
            btnGotoSearch.setOnClickListener {
                Intent(requireActivity(), SearchActivity::class.java).run {
                    startActivity(this)
                }
            }

            // Each tap starts a new subscription. Its observer is handed the view model's
            // composite disposable rather than one owned by the fragment.
            btnShuffleStory.setOnClickListener {
                viewModel.shuffle
                    .asyncSingleRequest()
                    .subscribe(ShuffleStoryObserver(this@HomeFragment, viewModel.compositeDisposable))
            }

            searchCard.setOnClickListener {
                Intent(requireActivity(), SearchActivity::class.java).run {
                    startActivity(this)
                }
            }

            // Makes the same request as btnShuffleStory.
            shuffleCard.setOnClickListener {
                viewModel.shuffle
                    .asyncSingleRequest()
                    .subscribe(ShuffleStoryObserver(this@HomeFragment, viewModel.compositeDisposable))
            }

            categoriesCard.setOnClickListener {
                Intent(requireActivity(), CategoryTreeActivity::class.java).run {
                    startActivity(this)
                }
            }

            parliamentsCard.setOnClickListener {
                Intent(requireActivity(), ParliamentListActivity::class.java).run {
                    startActivity(this)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The fragment can outlive its view, for example while on the back stack, so the binding
        // is dropped here and a later onCreateView inflates a fresh one.
        _binding = null
    }
}
