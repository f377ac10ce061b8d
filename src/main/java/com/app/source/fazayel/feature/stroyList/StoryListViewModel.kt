/*
 * Story list state: on construction it reads the "data" and "TYPE_LIST_SORT" arguments, sets data
 * as keyName and starts the matching query into stories.
 */
package com.app.source.fazayel.feature.stroyList

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.data.repository.StoryListRepository
import com.app.source.fazayel.util.BookmarkViewModel

class StoryListViewModel(args: Bundle, private val repository: StoryListRepository) :
    BookmarkViewModel(repository) {

    val stories = MutableLiveData<List<Story>>()

    /**
     * The "data" value the list was opened with: a category name, a parliament label or a keyword.
     */
    val keyName = MutableLiveData<String>()

    init {
        // A missing "data" becomes an empty string. For "kelidVaje" the pattern becomes %%, which
        // matches every story whose keys_values is not null. For "category" it matches only a
        // category named with the empty string.
        val data = args.getString("data").orEmpty()
        keyName.value = data
        // Any other type, or a missing one, starts no query and leaves stories with no value.
        when (args.getString("TYPE_LIST_SORT")) {
            "category" -> load(repository.getStoriesByCategory(data), stories)
            "parliament" -> load(repository.getStoriesByParliament(data), stories)
            "kelidVaje" -> load(repository.getStoriesByKeyword(data), stories)
        }
    }
}
