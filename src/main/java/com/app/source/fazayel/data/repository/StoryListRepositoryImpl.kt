/*
 * Forwards each of the three list queries to its data source with the argument unchanged and
 * delegates bookmark writes to it. StoryListViewModel picks one of the three from its
 * TYPE_LIST_SORT argument, and an unknown type calls none of them.
 */
package com.app.source.fazayel.data.repository

import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.data.repository.source.BookmarkDataSource
import com.app.source.fazayel.data.repository.source.StoryListDataSource
import io.reactivex.Single

class StoryListRepositoryImpl(private val dataSource: StoryListDataSource) : StoryListRepository,
    BookmarkDataSource by dataSource {

    override fun getStoriesByCategory(name: String): Single<List<Story>> {
        return dataSource.getStoriesByCategory(name)
    }

    override fun getStoriesByParliament(label: String): Single<List<Story>> {
        return dataSource.getStoriesByParliament(label)
    }

    override fun getStoriesByKeyword(keyword: String): Single<List<Story>> {
        return dataSource.getStoriesByKeyword(keyword)
    }
}
