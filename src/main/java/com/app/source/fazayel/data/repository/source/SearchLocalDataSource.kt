/*
 * Wraps each string in a SimpleSQLiteQuery with no bind arguments and runs it through the DAO's
 * @RawQuery methods, so every value must already be written into the SQL text. Bookmark writes go
 * to a BookmarkLocalDataSource on the same DAO.
 */
package com.app.source.fazayel.data.repository.source

import androidx.sqlite.db.SimpleSQLiteQuery
import com.app.source.fazayel.data.database.AppDao
import com.app.source.fazayel.data.model.Story
import io.reactivex.Single

/**
 * Runs the SQL strings SearchViewModel builds as raw queries.
 */
class SearchLocalDataSource(private val dao: AppDao) : SearchDataSource,
    BookmarkDataSource by BookmarkLocalDataSource(dao) {

    override fun getStoriesIds(query: String): Single<List<Int>> {
        return dao.getStoriesIds(SimpleSQLiteQuery(query))
    }

    override fun getSearchStories(query: String): Single<List<Story>> {
        return dao.getSearchStories(SimpleSQLiteQuery(query))
    }
}
