/*
 * Observer for the random-story Single. On success it starts StoryDetailActivity with the story in
 * the "data" extra, which StoryDetailViewModel reads back with getSerializable.
 */
package com.app.source.fazayel.feature.main.home

import android.content.Intent
import androidx.fragment.app.Fragment
import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.feature.storyDetail.StoryDetailActivity
import com.app.source.fazayel.util.BaseSingleObserver
import io.reactivex.disposables.CompositeDisposable

/**
 * Opens the detail screen of the random story the shuffle button or card received.
 */
class ShuffleStoryObserver(
    private val fragment: Fragment,
    compositeDisposable: CompositeDisposable
) : BaseSingleObserver<Story>(compositeDisposable) {

    /**
     * requireActivity throws if the fragment is no longer attached to an activity when the result
     * arrives.
     */
    override fun onSuccess(t: Story) {
        fragment.startActivity(
            Intent(fragment.requireActivity(), StoryDetailActivity::class.java).putExtra("data", t)
        )
    }
}
