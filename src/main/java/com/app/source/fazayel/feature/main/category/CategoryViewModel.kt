/*
 * Category screen state: each getCategories call queries the whole category table again and sets
 * the flat list on liveData on the main thread.
 */
package com.app.source.fazayel.feature.main.category

import androidx.lifecycle.MutableLiveData
import com.app.source.fazayel.data.model.Category
import com.app.source.fazayel.data.repository.CategoryRepository
import com.app.source.fazayel.util.BaseViewModel

class CategoryViewModel(private val repository: CategoryRepository) : BaseViewModel() {

    val liveData = MutableLiveData<List<Category>>()

    fun getCategories() = load(repository.getCategories(), liveData)
}
