/*
 * Forwards getCategories with the story id to its data source and delegates both bookmark calls to
 * it. An id with no links gives an empty list, not an error.
 */
package com.app.source.fazayel.data.repository

import com.app.source.fazayel.data.model.Category
import com.app.source.fazayel.data.repository.source.BookmarkDataSource
import com.app.source.fazayel.data.repository.source.StoryDetailDataSource
import io.reactivex.Single

class StoryDetailRepositoryImpl(private val dataSource: StoryDetailDataSource) :
    StoryDetailRepository, BookmarkDataSource by dataSource {

    override fun getCategories(storyId: Int): Single<List<Category>> {
        return dataSource.getCategories(storyId)
    }
}
