/*
 * Data source contract for a random story and the stories ordered by id, with bookmark writes.
 */
package com.app.source.fazayel.data.repository.source

import com.app.source.fazayel.data.model.Story
import io.reactivex.Single

interface HomeDataSource : BookmarkDataSource {
    fun getRandomStory(): Single<Story>
    fun getLastStories(): Single<List<Story>>
}
