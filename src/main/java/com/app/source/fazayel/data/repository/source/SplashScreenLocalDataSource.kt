/*
 * Backs the splash-screen write interface with the local database, passing each list straight to
 * the matching AppDao insert and returning the DAO's Completable unchanged. Nothing here
 * subscribes, so scheduling and error handling stay with the caller.
 */
package com.app.source.fazayel.data.repository.source

import com.app.source.fazayel.data.database.AppDao
import com.app.source.fazayel.data.model.Category
import com.app.source.fazayel.data.model.CategoryStoryCrossRef
import com.app.source.fazayel.data.model.Story

import io.reactivex.Completable

class SplashScreenLocalDataSource(private val dao: AppDao): SplashScreenDataSource {

    override fun insertStories(stories: List<Story>): Completable {
        return dao.insertAllStories(stories)
    }

    override fun insertCategories(categories: List<Category>): Completable {
        return dao.insertAllCategories(categories)
    }

    /**
     * The story and category inserts are separate calls, so the order of these link rows relative
     * to them is not enforced here and is left to the caller.
     */
    override fun insertCategoryStoryRef(refs: List<CategoryStoryCrossRef>): Completable {
        return dao.insertAllRefs(refs)
    }
}
