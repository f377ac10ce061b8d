/*
 * Gathers search filters into one SearchReq and passes it to a listener, which is either the one
 * given to the constructor or the host activity. The category and parliament buttons stack a
 * sub-screen over this one in the same container. Each sub-screen reports its choice back through
 * onSubmitCategory or onSubmitParliament, which write into the shared searchReq. Submit and clear
 * both send the request to onSubmitFilters and then back out. The request lives on the fragment,
 * not on its view.
 */
package com.app.source.fazayel.feature.search.filter

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.app.source.fazayel.R
import com.app.source.fazayel.data.model.SearchReq
import com.app.source.fazayel.databinding.FragmentFilterBinding
import com.app.source.fazayel.util.BaseFragment

/**
 * Implements both sub-screen listener interfaces so that their results land in this instance's
 * searchReq.
 */
class FilterFragment(listener: FilterFragmentListener? = null) : BaseFragment(),
    CategoriesFilterFragment.CategoryFilterFragmentListener,
    ParliamentFilterFragment.ParliamentFilterFragmentListener {
    // When the framework rebuilds this fragment it has no listener: the activity it is rebuilt in
    // takes that role again.
    val filterFragmentListener by lazy { listener ?: activity as FilterFragmentListener }
    private var _binding: FragmentFilterBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView. Reading it outside that window throws.
     */
    private val binding get() = _binding!!
    /**
     * Held on the fragment rather than the view, so choices survive while a sub-screen is open. It
     * starts with empty strings and null filters.
     */
    private val searchReq: SearchReq = SearchReq("", null, null, null, "", null)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Consume touches so they don't reach the views underneath this overlay
        view.setOnTouchListener { v, event -> true }
        // Categories chosen earlier, passed in by whoever opens this screen. A null or empty list
        // leaves the button label and searchReq.categories as they are.
        val intList = arguments?.getIntegerArrayList("data")
        if (!intList.isNullOrEmpty()) {
            binding.btnCategory.setText("دسته بندی انتخاب شده است")
            searchReq.categories = intList
        }
        binding.btnBack.setOnClickListener {
            activity?.onBackPressed()
        }
        binding.btnSubmit.setOnClickListener {
            // Submit always clears stringContent and reads keyValues and isBahar from the widgets.
            // Categories and parliament keep whatever the sub-screens last reported.
            searchReq.stringContent = ""
            searchReq.keyValues = binding.edtKeyValues.text.toString()
            searchReq.isBahar = binding.chkBaharState.isChecked
            filterFragmentListener.onSubmitFilters(searchReq)
            Log.i("TAG", "onViewCreated: $searchReq")
            activity?.onBackPressed()
        }
        binding.clearFilters.setOnClickListener {
            binding.edtKeyValues.setText("")
            binding.chkBaharState.isChecked = false
            searchReq.stringContent = ""
            searchReq.keyValues = ""
            searchReq.isBahar = null
            searchReq.categories = null
            // Clear still sends the emptied request, so the listener sees the filters reset rather
            // than the screen just closing.
            searchReq.parliament = emptyList()
            filterFragmentListener.onSubmitFilters(searchReq)
            activity?.onBackPressed()
        }

        binding.btnCategory.setOnClickListener {
            val categoryFragment = CategoriesFilterFragment(this)
            val args = Bundle()
            // Hands the current category selection to the sub-screen so it can show it. The value
            // is null when nothing has been chosen or after clear.
            args.putIntegerArrayList("data", searchReq.categories as ArrayList<Int>?)
            categoryFragment.arguments = args
            // Launch Category selection fragment
            val ft = parentFragmentManager.beginTransaction()
            ft.setCustomAnimations(
                R.anim.slide_in,  // enter
                R.anim.fade_out,  // exit
                R.anim.fade_in,   // popEnter
                R.anim.slide_out // popExit
            )
            ft.apply {
                setReorderingAllowed(true)
                // Using add rather than replace keeps this fragment's view alive underneath. This
                // lets onSubmitCategory and onSubmitParliament still write to binding when a
                // sub-screen reports back.
                add(R.id.fragmentContainerFilter, categoryFragment)
                // The sub-screens close themselves with onBackPressed, which pops this transaction
                // and shows the filter screen again.
                addToBackStack("back2")
            }.commit()
        }
        binding.btnParliament.setOnClickListener {

            val parliamentFragment = ParliamentFilterFragment(this)
            val parliamentArgs = Bundle()
            parliamentArgs.putIntegerArrayList("data", searchReq.categories as ArrayList<Int>?)
            parliamentFragment.arguments = parliamentArgs


            // Launch Parliament selection fragment
            val ft = parentFragmentManager.beginTransaction()
            ft.setCustomAnimations(
                R.anim.slide_in,  // enter
                R.anim.fade_out,  // exit
                R.anim.fade_in,   // popEnter
                R.anim.slide_out // popExit
            )
            ft.apply {
                setReorderingAllowed(true)
                add(R.id.fragmentContainerFilter, parliamentFragment)
                addToBackStack("back2")
            }.commit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Replaces any earlier category choice rather than merging with it.
     */
    override fun onSubmitCategory(list: List<Int>) {
        binding.btnCategory.setText("دسته بندی انتخاب شده است")
        searchReq.categories = list
    }

    override fun onSubmitParliament(list: List<String>) {
        binding.btnParliament.setText("مجالس انتخاب شده است")
        // Keeps the same list object the sub-screen passed in, not a copy.
        searchReq.parliament = list
    }

    interface FilterFragmentListener {
        fun onSubmitFilters(
            searchReq: SearchReq
        )
    }

}
