package com.app.source.fazayel.feature.main.home

import androidx.lifecycle.MutableLiveData
import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.data.repository.HomeRepository
import com.app.source.fazayel.util.BaseSingleObserver
import com.app.source.fazayel.util.BaseViewModel
import com.app.source.fazayel.util.asyncSingleRequest
import io.reactivex.Single

class HomeViewModel(private val repository: HomeRepository) : BaseViewModel() {

    /**
     * Each subscription runs the query anew, so every tap gets a new random story.
     */
    val shuffle: Single<Story> = repository.getRandomStory()

    val stories = MutableLiveData<List<Story>>()

    fun getLastStories() {
        repository.getLastStories()
            .asyncSingleRequest()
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
