/*
 * Data source contract that runs ready-made SQL strings for story ids or stories, with bookmark
 * writes.
 */
package com.app.source.fazayel.data.repository.source

import com.app.source.fazayel.data.model.Story
import io.reactivex.Single

interface SearchDataSource : BookmarkDataSource {
    fun getStoriesIds(query: String): Single<List<Int>>
    fun getSearchStories(query: String): Single<List<Story>>
}
