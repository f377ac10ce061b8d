package com.app.source.fazayel.feature.stroyList

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.data.repository.StoryListRepository
import com.app.source.fazayel.util.BaseSingleObserver
import com.app.source.fazayel.util.BaseViewModel
import com.app.source.fazayel.util.asyncSingleRequest
import io.reactivex.Single

class StoryListViewModel(args: Bundle, private val repository: StoryListRepository) :
    BaseViewModel() {

    val stories = MutableLiveData<List<Story>>()

    /**
     * The "data" value the list was opened with: a category name, a parliament label or a keyword.
     */
    val keyName = MutableLiveData<String>()

    init {
        val data = args.getString("data").orEmpty()
        keyName.value = data
        when (args.getString("TYPE_LIST_SORT")) {
            "category" -> loadStories(repository.getStoriesByCategory(data))
            "parliament" -> loadStories(repository.getStoriesByParliament(data))
            "kelidVaje" -> loadStories(repository.getStoriesByKeyword(data))
        }
    }

    private fun loadStories(request: Single<List<Story>>) {
        request.asyncSingleRequest()
            .subscribe(object : BaseSingleObserver<List<Story>>(compositeDisposable) {
                override fun onSuccess(t: List<Story>) {
                    stories.value = t
                }
            })
    }

    fun addToBookmark(story: Story) {
        updateBookmark(repository.addToBookmark(story))
    }

    fun removeFromBookmark(story: Story) {
        updateBookmark(repository.removeFromBookmark(story))
    }
}
