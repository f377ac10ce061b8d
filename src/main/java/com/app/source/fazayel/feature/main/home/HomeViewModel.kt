package com.app.source.fazayel.feature.main.home

import androidx.lifecycle.MutableLiveData
import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.data.repository.HomeRepository
import com.app.source.fazayel.util.BookmarkViewModel
import io.reactivex.Single

class HomeViewModel(private val repository: HomeRepository) : BookmarkViewModel(repository) {

    /**
     * Each subscription runs the query anew, so every tap gets a new random story.
     */
    val shuffle: Single<Story> = repository.getRandomStory()

    val stories = MutableLiveData<List<Story>>()

    fun getLastStories() = load(repository.getLastStories(), stories)
}
