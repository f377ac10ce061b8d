/*
 * Archive screen state: getStoriesList loads every story into storyListLiveData off the main
 * thread, and the bookmark calls come from BookmarkViewModel.
 */
package com.app.source.fazayel.feature.main.archive

import androidx.lifecycle.MutableLiveData
import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.data.repository.ArchiveRepository
import com.app.source.fazayel.util.BookmarkViewModel

class ArchiveViewModel(private val repository: ArchiveRepository) : BookmarkViewModel(repository) {

    val storyListLiveData = MutableLiveData<List<Story>>()

    fun getStoriesList() = load(repository.getStories(), storyListLiveData)
}
