/*
 * Archive screen data: every stored story, plus the add and remove bookmark calls of
 * BookmarkDataSource.
 */
package com.app.source.fazayel.data.repository

import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.data.repository.source.BookmarkDataSource
import io.reactivex.Single

interface ArchiveRepository : BookmarkDataSource {
    fun getStories(): Single<List<Story>>
}
