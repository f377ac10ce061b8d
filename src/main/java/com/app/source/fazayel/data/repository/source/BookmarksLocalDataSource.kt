/*
 * Reads the rows whose is_bookmark equals 1 and delegates the writes to a BookmarkLocalDataSource
 * on the same DAO, so reads and writes touch one table.
 */
package com.app.source.fazayel.data.repository.source

import com.app.source.fazayel.data.database.AppDao
import com.app.source.fazayel.data.model.Story
import io.reactivex.Single

class BookmarksLocalDataSource(private val dao: AppDao) : BookmarksDataSource,
    BookmarkDataSource by BookmarkLocalDataSource(dao) {

    override fun getBookmarkedStories(): Single<List<Story>> {
        return dao.getBookmarkedStories()
    }
}
