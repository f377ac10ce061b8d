/*
 * Maps both home reads straight onto DAO queries and hands bookmark writes to a
 * BookmarkLocalDataSource on the same DAO. When the story table is empty, the random read ends in
 * an error instead of a value.
 */
package com.app.source.fazayel.data.repository.source

import com.app.source.fazayel.data.database.AppDao
import com.app.source.fazayel.data.model.Story
import io.reactivex.Single

class HomeLocalDataSource(private val dao: AppDao) : HomeDataSource,
    BookmarkDataSource by BookmarkLocalDataSource(dao) {

    /**
     * A new random story on each subscription.
     */
    override fun getRandomStory(): Single<Story> {
        return dao.getRandomStory()
    }

    /**
     * Highest story_id first.
     */
    override fun getLastStories(): Single<List<Story>> {
        return dao.getLastStories()
    }
}
