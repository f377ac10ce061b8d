/*
 * Reads all stories from the DAO and hands bookmark writes to a BookmarkLocalDataSource built on
 * the same DAO.
 */
package com.app.source.fazayel.data.repository.source

import com.app.source.fazayel.data.database.AppDao
import com.app.source.fazayel.data.model.Story
import io.reactivex.Single

class ArchiveLocalDataSource(private val dao: AppDao) : ArchiveDataSource,
    BookmarkDataSource by BookmarkLocalDataSource(dao) {

    override fun getStories(): Single<List<Story>> {
        return dao.getAllStories()
    }
}
