package com.app.source.fazayel.data.repository.source

import com.app.source.fazayel.data.database.AppDao
import com.app.source.fazayel.data.model.Story
import io.reactivex.Completable

/**
 * Bookmark writing shared by every screen that lists stories.
 */
interface BookmarkDataSource {
    fun addToBookmark(story: Story): Completable
    fun removeFromBookmark(story: Story): Completable
}

/**
 * Sets is_bookmark on the story passed in right away, so the screens read the new state on the
 * next tap, and returns the update of its row for the caller to run.
 */
class BookmarkLocalDataSource(private val dao: AppDao) : BookmarkDataSource {

    override fun addToBookmark(story: Story): Completable {
        story.is_bookmark = true
        return dao.updateStory(story)
    }

    override fun removeFromBookmark(story: Story): Completable {
        story.is_bookmark = false
        return dao.updateStory(story)
    }
}
