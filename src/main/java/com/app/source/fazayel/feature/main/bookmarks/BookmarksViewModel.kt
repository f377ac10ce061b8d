/*
 * Bookmarks screen state: each getStoriesList call reruns the bookmarked-stories query and sets
 * storyListLiveData on the main thread.
 */
package com.app.source.fazayel.feature.main.bookmarks

import androidx.lifecycle.MutableLiveData
import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.data.repository.BookmarkRepository
import com.app.source.fazayel.util.BookmarkViewModel

class BookmarksViewModel(private val repository: BookmarkRepository) : BookmarkViewModel(repository) {

    val storyListLiveData = MutableLiveData<List<Story>>()

    fun getStoriesList() = load(repository.getBookmarkedStories(), storyListLiveData)
}
