/*
 * Story detail state: holds the story from the opening arguments and loads the categories linked
 * to a given story id into categories; the bookmark calls come from BookmarkViewModel.
 */
package com.app.source.fazayel.feature.storyDetail

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.app.source.fazayel.data.model.Category
import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.data.repository.StoryDetailRepository
import com.app.source.fazayel.util.BookmarkViewModel

/**
 * args must carry a Story under "data"; without one, the cast to Story throws while the view model
 * is being built.
 */
class StoryDetailViewModel(args: Bundle, private val repository: StoryDetailRepository) :
    BookmarkViewModel(repository) {

    /**
     * Holds the story the screen was opened with under "data".
     */
    val storyLiveData = MutableLiveData(args.getSerializable("data") as Story)

    val categories = MutableLiveData<List<Category>>()

    fun getCategories(storyId: Int) = load(repository.getCategories(storyId), categories)
}
