/*
 * Story detail data: the categories one story is linked to, plus the shared bookmark calls.
 */
package com.app.source.fazayel.data.repository

import com.app.source.fazayel.data.model.Category
import com.app.source.fazayel.data.repository.source.BookmarkDataSource
import io.reactivex.Single

interface StoryDetailRepository : BookmarkDataSource {
    fun getCategories(storyId: Int): Single<List<Category>>
}
