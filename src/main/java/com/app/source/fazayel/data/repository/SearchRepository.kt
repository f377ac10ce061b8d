/*
 * Search data: ready-made SQL strings run for story ids or for whole stories, plus the shared
 * bookmark calls.
 */
package com.app.source.fazayel.data.repository

import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.data.repository.source.BookmarkDataSource
import io.reactivex.Single

interface SearchRepository : BookmarkDataSource {
    fun getStoriesIds(query: String): Single<List<Int>>
    fun getSearchStories(query: String): Single<List<Story>>
}
