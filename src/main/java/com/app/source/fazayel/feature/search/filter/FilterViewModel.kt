/*
 * Search filter state: loads every category and every parliament label into two LiveData, each
 * through load, which runs on the IO pool and delivers on the main thread. The two loads run
 * independently and may finish in either order.
 */
package com.app.source.fazayel.feature.search.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.source.fazayel.data.model.Category
import com.app.source.fazayel.data.repository.CategoryRepository
import com.app.source.fazayel.data.repository.ParliamentsRepository
import com.app.source.fazayel.util.BaseViewModel

class FilterViewModel(
    private val categoryRepository: CategoryRepository,
    private val parliamentsRepository: ParliamentsRepository
) : BaseViewModel() {

    /**
     * Kept private and exposed read-only through getLiveData, while parliamentLiveData stays
     * public and mutable.
     */
    private val categoriesLiveData = MutableLiveData<List<Category>>()
    val parliamentLiveData = MutableLiveData<List<String>>()

    fun getLiveData(): LiveData<List<Category>> = categoriesLiveData

    fun getCategories() = load(categoryRepository.getCategories(), categoriesLiveData)

    fun getParliament() = load(parliamentsRepository.getParliaments(), parliamentLiveData)
}
