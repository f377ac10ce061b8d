/*
 * Data source contract for the three story list filters (category name, parliament label and
 * keyword), with bookmark writes.
 */
package com.app.source.fazayel.data.repository.source

import com.app.source.fazayel.data.model.Story
import io.reactivex.Single

interface StoryListDataSource : BookmarkDataSource {
    fun getStoriesByCategory(name: String): Single<List<Story>>
    fun getStoriesByParliament(label: String): Single<List<Story>>
    fun getStoriesByKeyword(keyword: String): Single<List<Story>>
}
