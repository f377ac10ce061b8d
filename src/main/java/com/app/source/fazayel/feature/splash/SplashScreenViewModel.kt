/*
 * Passes each parsed seed list straight to SplashScreenRepository and returns its Completable
 * unchanged, leaving subscription and ordering to SplashActivity.
 */
package com.app.source.fazayel.feature.splash

import com.app.source.fazayel.data.model.Category
import com.app.source.fazayel.data.model.CategoryStoryCrossRef
import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.data.repository.SplashScreenRepository
import com.app.source.fazayel.util.BaseViewModel
import io.reactivex.Completable

class SplashScreenViewModel(private val repository: SplashScreenRepository) : BaseViewModel() {

    fun insertStories(list: List<Story>): Completable {
        return repository.insertStories(list)
    }
    fun insertCategories(list: List<Category>): Completable {
        return repository.insertCategories(list)
    }

    /**
     * The cross references go to insertCategoryStoryRef, and SplashActivity calls this only after
     * stories and categories complete.
     */
    fun insertRefs(list: List<CategoryStoryCrossRef>): Completable {
        return repository.insertCategoryStoryRef(list)
    }
}
