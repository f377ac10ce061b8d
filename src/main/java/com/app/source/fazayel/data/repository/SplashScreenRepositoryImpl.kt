/*
 * Forwards each insert to its data source unchanged. The link entity names category_id and
 * story_id but declares no foreign keys. The database therefore does not require stories and
 * categories to be stored before the links that point at them, so the three Completables may run
 * in any order.
 */
package com.app.source.fazayel.data.repository

import com.app.source.fazayel.data.model.Category
import com.app.source.fazayel.data.model.CategoryStoryCrossRef
import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.data.repository.source.SplashScreenDataSource
import io.reactivex.Completable

class SplashScreenRepositoryImpl(private val dataSource: SplashScreenDataSource) :
    SplashScreenRepository {

    override fun insertStories(stories: List<Story>): Completable {
        return dataSource.insertStories(stories)
    }

    override fun insertCategories(categories: List<Category>): Completable {
        return dataSource.insertCategories(categories)
    }

    override fun insertCategoryStoryRef(refs: List<CategoryStoryCrossRef>): Completable {
        return dataSource.insertCategoryStoryRef(refs)
    }
}
