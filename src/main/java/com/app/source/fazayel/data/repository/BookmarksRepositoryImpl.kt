/*
 * Forwards getBookmarkedStories to its data source and delegates both bookmark writes to the same
 * object. Because each subscription reruns the query, a finished removal is missing from the next
 * result.
 */
package com.app.source.fazayel.data.repository

import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.data.repository.source.BookmarkDataSource
import com.app.source.fazayel.data.repository.source.BookmarksDataSource
import io.reactivex.Single

class BookmarksRepositoryImpl(private val dataSource: BookmarksDataSource) : BookmarkRepository,
    BookmarkDataSource by dataSource {

    override fun getBookmarkedStories(): Single<List<Story>> {
        return dataSource.getBookmarkedStories()
    }
}
