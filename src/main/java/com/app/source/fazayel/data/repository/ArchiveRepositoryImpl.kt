/*
 * Passes getStories to the archive data source. Through Kotlin interface delegation it also
 * forwards both bookmark calls to that same object, which does the writing.
 */
package com.app.source.fazayel.data.repository

import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.data.repository.source.ArchiveDataSource
import com.app.source.fazayel.data.repository.source.BookmarkDataSource
import io.reactivex.Single

class ArchiveRepositoryImpl(private val dataSource: ArchiveDataSource) : ArchiveRepository,
    BookmarkDataSource by dataSource {

    override fun getStories(): Single<List<Story>> {
        return dataSource.getStories()
    }
}
