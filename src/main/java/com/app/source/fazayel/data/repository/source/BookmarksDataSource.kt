/*
 * Data source contract for bookmarked stories, with the shared bookmark writes.
 */
package com.app.source.fazayel.data.repository.source

import com.app.source.fazayel.data.model.Story
import io.reactivex.Single

interface BookmarksDataSource : BookmarkDataSource {
    fun getBookmarkedStories(): Single<List<Story>>
}
