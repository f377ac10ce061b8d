package com.app.source.fazayel.data.repository.source

import com.app.source.fazayel.data.model.Category
import com.app.source.fazayel.data.model.CategoryStoryCrossRef
import com.app.source.fazayel.data.model.Story

import io.reactivex.Completable

/**
 * Write side of the splash-screen import. Each insert returns a Completable for the caller to run.
 */
interface SplashScreenDataSource {

    fun insertStories(
        stories: List<Story>
    ): Completable

    fun insertCategories(
        categories: List<Category>
    ): Completable

    fun insertCategoryStoryRef(
        refs: List<CategoryStoryCrossRef>
    ): Completable
}
