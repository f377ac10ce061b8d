/*
 * Reads a story's categories through the join on the link table and delegates bookmark writes to a
 * BookmarkLocalDataSource on the same DAO. An unknown id gives an empty list.
 */
package com.app.source.fazayel.data.repository.source

import com.app.source.fazayel.data.database.AppDao
import com.app.source.fazayel.data.model.Category
import io.reactivex.Single

class StoryDetailLocalDataSource(private val dao: AppDao) : StoryDetailDataSource,
    BookmarkDataSource by BookmarkLocalDataSource(dao) {

    override fun getCategories(storyId: Int): Single<List<Category>> {
        return dao.getCategoriesOfStory(storyId)
    }
}
