/*
 * Data source contract for reading every story, with bookmark writes.
 */
package com.app.source.fazayel.data.repository.source

import com.app.source.fazayel.data.model.Story
import io.reactivex.Single

interface ArchiveDataSource : BookmarkDataSource {
    fun getStories(): Single<List<Story>>
}
