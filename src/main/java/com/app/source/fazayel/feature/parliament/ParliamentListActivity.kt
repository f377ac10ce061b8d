/*
 * Lists parliament categories, received as plain strings from ParliamentsListViewModel. onCreate
 * inflates the binding, requests the list, and observes two LiveData streams. One stream toggles
 * the progress bar, and the other fills the explanatory hint and the RecyclerView. Tapping a
 * category opens StoryListActivity with the category string and a sort type of "parliament".
 */
package com.app.source.fazayel.feature.parliament

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.source.fazayel.databinding.ActivityParliamentListBinding
import com.app.source.fazayel.feature.parliament.adapter.ParliamentsAdapter
import com.app.source.fazayel.feature.stroyList.StoryListActivity
import org.koin.android.viewmodel.ext.android.viewModel

class ParliamentListActivity : AppCompatActivity() {
    lateinit var binding: ActivityParliamentListBinding
    val viewModel : ParliamentsListViewModel by viewModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityParliamentListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The load starts before the observers are attached; this works because LiveData hands its
        // latest value to an observer when it becomes active.
        viewModel.getParliaments()
        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
        // The spinner is shown only while the view model emits true.
        viewModel.progressbarLiveData.observe(this, {
            binding.prgParliaments.visibility = if (it) View.VISIBLE else View.GONE
        })
        // The fixed hint text and its visibility are set again on every emission; the hint appears
        // only once a list arrives.
        viewModel.parliamentsLiveData.observe(this, {
            binding.textView12.text = "منظور از دسته «اداری» روایاتی است که مطالعه آن کمتر از 1 دقیقه طول می‌کشد و می‌تواند مناسب جلسات اداری و کاری باشد.\n"+
                    "منظور از دسته «خانوادگی» روایاتی است که مطالعه آن کمتر از 3 دقیقه طول می‌کشد و می‌تواند مناسب دورهمی‌های دوستانه و خانوادگی باشد.\n" +
                    "منظور از دسته «فضیلت‌خوانی» روایاتی است که مطالعه آن بیشتر از 3 دقیقه طول می‌کشد و می‌تواند مناسب جلسات فضیلت‌خوانی، کلاس درس، منبر و ... باشد.";
            binding.hint.visibility = View.VISIBLE
            setupParliamentsRecyclerView(it)
        })
    }

    /**
     * The list is passed to the adapter as is, without a copy.
     */
    private fun setupParliamentsRecyclerView(list: MutableList<String>){
        val adapter = ParliamentsAdapter(list,object  : ParliamentsAdapter.ParliamentsAdapterItemListener {
            override fun onClick(parliament: String) {
                val intent = Intent(this@ParliamentListActivity, StoryListActivity::class.java)
                intent.putExtra("data",parliament)
                // The extra "TYPE_LIST_SORT" travels with the category under "data"; both use
                // plain string keys.
                intent.putExtra("TYPE_LIST_SORT","parliament")
                startActivity(intent)
            }
        })
        binding.rclParliaments.apply {
            layoutManager =  LinearLayoutManager(this@ParliamentListActivity,LinearLayoutManager.VERTICAL,false)
            this.adapter = adapter
        }

    }
}
