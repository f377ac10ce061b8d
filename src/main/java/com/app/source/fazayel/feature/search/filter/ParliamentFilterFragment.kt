/*
 * Shows the parliament names loaded by FilterViewModel as a checkable list and reports the checked
 * names on submit. onViewCreated calls getParliament, and parliamentLiveData then delivers the
 * names to setupParliamentsList. That method hides the progress bar and builds an adapter whose
 * check callbacks maintain currentSelectedItems. Submit passes that list to the listener and backs
 * out through onBackPressed.
 */
package com.app.source.fazayel.feature.search.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.app.source.fazayel.databinding.FragmentParliamentFilterBinding
import com.app.source.fazayel.feature.search.adpter.ParliamentCheckableAdapter
import com.app.source.fazayel.util.BaseFragment

import org.koin.android.viewmodel.ext.android.viewModel

class ParliamentFilterFragment(listener: ParliamentFilterFragmentListener? = null) :
    BaseFragment() {
    // When the framework rebuilds this fragment it has no listener: the filter screen it was
    // opened from, rebuilt beside it, takes that role again.
    val parliamentFragmentListener by lazy {
        // first() throws if no fragment in the same manager implements the listener.
        listener ?: parentFragmentManager.fragments.filterIsInstance<ParliamentFilterFragmentListener>().first()
    }
    private var _binding: FragmentParliamentFilterBinding? = null
    private val binding get() = _binding!!
    private val viewModel by viewModel<FilterViewModel>()

    /**
     * Changed only by the adapter callbacks: a name is added on check and one matching entry is
     * removed on uncheck. Building a new adapter does not clear it.
     */
    private val currentSelectedItems = mutableListOf<String>()
    /**
     * Stays an empty list unless a non-empty "data" argument arrives.
     */
    var parliamentArray: List<Int> = ArrayList()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentParliamentFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Consume touches so they don't reach the views underneath this overlay
        view.setOnTouchListener { v, event -> true }
        viewModel.getParliament()
        if (!arguments?.getIntegerArrayList("data").isNullOrEmpty()) {
            parliamentArray = arguments?.getIntegerArrayList("data")!!
        }
        binding.btnSubmit.setOnClickListener {
            // Passes the live selection list itself, so later changes here would show in the
            // receiver's copy of the reference.
            parliamentFragmentListener.onSubmitParliament(currentSelectedItems)
            activity?.onBackPressed()
        }
        binding.btnBack.setOnClickListener {
            activity?.onBackPressed()
        }
        // Tied to viewLifecycleOwner so no update reaches setupParliamentsList after onDestroyView
        // has nulled the binding.
        viewModel.parliamentLiveData.observe(viewLifecycleOwner) {
            setupParliamentsList(it)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupParliamentsList(data: List<String>) {
        binding.prgParliament.visibility = View.GONE
        // Builds a new adapter for each list the LiveData emits.
        val adapter = ParliamentCheckableAdapter(
            data.toMutableList(),
            object : ParliamentCheckableAdapter.ParliamentCheckableAdapterItemListener {
                override fun onItemChecked(item: String) {
                    currentSelectedItems.add(item)
                }

                override fun onItemUncheck(item: String) {
                    currentSelectedItems.remove(item)
                }

            })

        binding.rclParliaments.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rclParliaments.adapter = adapter
    }

    interface ParliamentFilterFragmentListener {
        fun onSubmitParliament(
            list: List<String>
        )
    }
}
