package com.app.source.fazayel.util

import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.data.repository.source.BookmarkDataSource
import io.reactivex.Completable

/**
 * The base of the view models whose screens bookmark stories. A change is run and its result
 * ignored; the shown list is not refreshed.
 */
open class BookmarkViewModel(private val bookmarks: BookmarkDataSource) : BaseViewModel() {

    fun addToBookmark(story: Story) = update(bookmarks.addToBookmark(story))

    fun removeFromBookmark(story: Story) = update(bookmarks.removeFromBookmark(story))

    private fun update(request: Completable) {
        request.asyncCompletableRequest()
            .subscribe(object : BaseCompletableObserver(compositeDisposable) {
                override fun onComplete() {}
            })
    }
}
