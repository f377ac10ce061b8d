/*
 * Story list data: stories picked by category name, by exact label_majales value or by keyword
 * substring, plus the shared bookmark calls.
 */
package com.app.source.fazayel.data.repository

import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.data.repository.source.BookmarkDataSource
import io.reactivex.Single

interface StoryListRepository : BookmarkDataSource {
    fun getStoriesByCategory(name: String): Single<List<Story>>
    fun getStoriesByParliament(label: String): Single<List<Story>>
    fun getStoriesByKeyword(keyword: String): Single<List<Story>>
}
