/*
 * Maps each filter onto its DAO query and delegates bookmark writes to a BookmarkLocalDataSource
 * on the same DAO.
 */
package com.app.source.fazayel.data.repository.source

import com.app.source.fazayel.data.database.AppDao
import com.app.source.fazayel.data.model.Story
import io.reactivex.Single

class StoryListLocalDataSource(private val dao: AppDao) : StoryListDataSource,
    BookmarkDataSource by BookmarkLocalDataSource(dao) {

    /**
     * A name that matches no category yields an empty list.
     */
    override fun getStoriesByCategory(name: String): Single<List<Story>> {
        return dao.getStoriesByCategory(name)
    }

    /**
     * Exact equality on label_majales. An empty label matches only stories whose label is the
     * empty string and never those whose label is null.
     */
    override fun getStoriesByParliament(label: String): Single<List<Story>> {
        return dao.getStoriesByParliament(label)
    }

    /**
     * Stories whose keys_values contain the keyword anywhere.
     */
    override fun getStoriesByKeyword(keyword: String): Single<List<Story>> {
        return dao.getStoriesByKeyword(keyword)
    }
}
