/*
 * Runs story searches for SearchActivity and posts the results to storiesList, with the bookmark
 * actions inherited from BookmarkViewModel. A category search takes two steps: the repository
 * first returns the ids of stories linked to the categories, then search loads those stories. A
 * plain search loads every story. Either way, filterStories narrows the rows in memory before they
 * are posted.
 */
package com.app.source.fazayel.feature.search

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.app.source.fazayel.data.model.SearchReq
import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.data.repository.SearchRepository
import com.app.source.fazayel.util.BaseSingleObserver
import com.app.source.fazayel.util.BookmarkViewModel
import com.app.source.fazayel.util.asyncSingleRequest

class SearchViewModel(val repository: SearchRepository) : BookmarkViewModel(repository) {

    val storiesList = MutableLiveData<List<Story>>()

    /**
     * categoriesId is a comma-joined string such as "3,7" that goes straight into the IN clause;
     * returned ids such as [10, 12] then form the IN list of the story query.
     */
    fun searchCategory(categoriesId : String, searchReq: SearchReq) {
        val query = "SELECT story_id FROM categorystorycrossref WHERE category_id IN ($categoriesId)"
        val storyIds = repository.getStoriesIds(query)
        storyIds.asyncSingleRequest().subscribe(object : BaseSingleObserver<List<Int>>(compositeDisposable) {
            override fun onSuccess(t: List<Int>) {
                Log.i("TAG", "onSuccess: $t")
                search(searchReq, "SELECT * FROM story WHERE story_id IN (${t.joinToString(",")})")
            }
        })
    }

    /**
     * By default the query loads the whole story table and leaves all narrowing to filterStories.
     */
    fun search(search : SearchReq, query: String = "SELECT * FROM story") {

        repository.getSearchStories(query)
            .asyncSingleRequest()
            .subscribe(object : BaseSingleObserver<List<Story>>(compositeDisposable) {
                override fun onSuccess(t: List<Story>) { filterStories(t, search) }
            })
    }

    // Keeps only the stories that pass the text, keyword and parliament filters
    private fun filterStories(list: List<Story>, req: SearchReq) {
        // Each filter runs over the full list on its own, and an empty or null criterion lets
        // every story pass. Intersecting the three results means a story must pass all of them:
        // text {A,B}, keyword {A,B,C} and parliament {B} give [B].
        val textMatches = if(req.stringContent == "") {
            list
        } else {
            list.filter { it.persian_content.contains(req.stringContent) }
        }

        val keywordMatches = if(req.keyValues.isNullOrEmpty()) {
            list
        } else {
            // The keyword test is a substring match against keys_values.
            list.filter { it.keys_values.contains(req.keyValues.toString()) }
        }

        var parliamentMatches = list

        if(req.parliament.isNotEmpty()) {
            parliamentMatches = list.filter {
                // A story matches when its label_majales, converted to text, is an element of
                // parliament.
                req.parliament.contains(it.label_majales.toString())
            }
        }

        storiesList.value = textMatches.intersect(keywordMatches).intersect(parliamentMatches).toList()
    }
}
