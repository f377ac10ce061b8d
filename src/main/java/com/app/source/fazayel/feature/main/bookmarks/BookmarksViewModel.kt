package com.app.source.fazayel.feature.main.bookmarks

import androidx.lifecycle.MutableLiveData
import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.data.repository.BookmarkRepository
import com.app.source.fazayel.util.BaseSingleObserver
import com.app.source.fazayel.util.BaseViewModel
import com.app.source.fazayel.util.asyncSingleRequest

class BookmarksViewModel(private val repository: BookmarkRepository) : BaseViewModel() {

    val storyListLiveData = MutableLiveData<List<Story>>()

    fun getStoriesList() {
        repository.getBookmarkedStories()
            .asyncSingleRequest()
            .subscribe(object : BaseSingleObserver<List<Story>>(compositeDisposable) {
                override fun onSuccess(t: List<Story>) {
                    storyListLiveData.value = t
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
