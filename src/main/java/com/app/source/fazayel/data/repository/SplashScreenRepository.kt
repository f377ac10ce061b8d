/*
 * Write-only contract for filling the database with stories, categories and the links between
 * them. Each call is a Completable that writes nothing until subscribed.
 */
package com.app.source.fazayel.data.repository

import com.app.source.fazayel.data.model.Category
import com.app.source.fazayel.data.model.CategoryStoryCrossRef
import com.app.source.fazayel.data.model.Story
import io.reactivex.Completable

interface SplashScreenRepository {
    fun insertStories(stories: List<Story>): Completable
    fun insertCategories(categories: List<Category>): Completable
    fun insertCategoryStoryRef(refs: List<CategoryStoryCrossRef>): Completable
}
