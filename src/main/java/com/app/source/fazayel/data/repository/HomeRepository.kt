/*
 * Home screen data: one random story, all stories ordered by id, and the shared bookmark calls.
 */
package com.app.source.fazayel.data.repository

import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.data.repository.source.BookmarkDataSource
import io.reactivex.Single

interface HomeRepository : BookmarkDataSource {
    fun getRandomStory(): Single<Story>
    fun getLastStories(): Single<List<Story>>
}
