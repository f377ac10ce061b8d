/*
 * Data source contract for the categories of one story, with bookmark writes.
 */
package com.app.source.fazayel.data.repository.source

import com.app.source.fazayel.data.model.Category
import io.reactivex.Single

interface StoryDetailDataSource : BookmarkDataSource {
    fun getCategories(storyId: Int): Single<List<Category>>
}
