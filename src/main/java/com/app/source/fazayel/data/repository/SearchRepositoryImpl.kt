/*
 * Passes each SQL string unchanged to its data source, which runs it as a raw Room query. Both
 * bookmark calls are delegated to that same object, which does the writing.
 */
package com.app.source.fazayel.data.repository

import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.data.repository.source.BookmarkDataSource
import com.app.source.fazayel.data.repository.source.SearchDataSource
import io.reactivex.Single

class SearchRepositoryImpl(private val dataSource: SearchDataSource) : SearchRepository,
    BookmarkDataSource by dataSource {

    override fun getStoriesIds(query: String): Single<List<Int>> {
        return dataSource.getStoriesIds(query)
    }

    override fun getSearchStories(query: String): Single<List<Story>> {
        return dataSource.getSearchStories(query)
    }
}
