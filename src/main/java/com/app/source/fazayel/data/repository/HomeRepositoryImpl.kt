/*
 * Forwards both home reads to its data source and delegates the bookmark calls to it as well.
 * HomeViewModel keeps a single Single from getRandomStory, and each subscription to it draws a
 * story afresh.
 */
package com.app.source.fazayel.data.repository

import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.data.repository.source.BookmarkDataSource
import com.app.source.fazayel.data.repository.source.HomeDataSource
import io.reactivex.Single

class HomeRepositoryImpl(private val dataSource: HomeDataSource) : HomeRepository,
    BookmarkDataSource by dataSource {

    override fun getRandomStory(): Single<Story> {
        return dataSource.getRandomStory()
    }

    override fun getLastStories(): Single<List<Story>> {
        return dataSource.getLastStories()
    }
}
