package com.app.source.fazayel.feature.storyDetail

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.app.source.fazayel.data.model.Category
import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.data.repository.StoryDetailRepository
import com.app.source.fazayel.util.BaseSingleObserver
import com.app.source.fazayel.util.BaseViewModel
import com.app.source.fazayel.util.asyncSingleRequest

class StoryDetailViewModel(args: Bundle, private val repository: StoryDetailRepository) :
    BaseViewModel() {

    /**
     * Holds the story the screen was opened with under "data".
     */
    val storyLiveData = MutableLiveData(args.getSerializable("data") as Story)

    val categories = MutableLiveData<List<Category>>()

    fun getCategories(storyId: Int) {
        repository.getCategories(storyId)
            .asyncSingleRequest()
            .subscribe(object : BaseSingleObserver<List<Category>>(compositeDisposable) {
                override fun onSuccess(t: List<Category>) {
                    categories.value = t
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
