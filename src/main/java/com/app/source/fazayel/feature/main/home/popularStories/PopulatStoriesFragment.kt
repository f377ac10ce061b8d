/*
 * Inflates the popular-stories layout and keeps its binding only while the view exists, clearing
 * it in onDestroyView; no data is loaded or bound here.
 */
package com.app.source.fazayel.feature.main.home.popularStories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.source.fazayel.databinding.FragmentPopularStoriesBinding
import com.app.source.fazayel.util.BaseFragment

class PopulatStoriesFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPopularStoriesBinding.inflate(inflater, container, false)
        return binding.root
    }
    private var _binding: FragmentPopularStoriesBinding? = null
    /**
     * Throws if read while _binding is null, that is, outside the onCreateView to onDestroyView
     * window.
     */
    private val binding get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
