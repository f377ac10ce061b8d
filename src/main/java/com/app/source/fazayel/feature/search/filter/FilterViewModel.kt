package com.app.source.fazayel.feature.search.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.source.fazayel.data.model.Category
import com.app.source.fazayel.data.repository.CategoryRepository
import com.app.source.fazayel.data.repository.ParliamentsRepository
import com.app.source.fazayel.util.BaseSingleObserver
import com.app.source.fazayel.util.BaseViewModel
import com.app.source.fazayel.util.asyncSingleRequest

class FilterViewModel(
    private val categoryRepository: CategoryRepository,
    private val parliamentsRepository: ParliamentsRepository
) : BaseViewModel() {

    private val categoriesLiveData = MutableLiveData<List<Category>>()
    val parliamentLiveData = MutableLiveData<List<String>>()

    fun getLiveData(): LiveData<List<Category>> = categoriesLiveData

    fun getCategories() {
        categoryRepository.getCategories()
            .asyncSingleRequest()
            .subscribe(object : BaseSingleObserver<List<Category>>(compositeDisposable) {
                override fun onSuccess(t: List<Category>) {
                    categoriesLiveData.value = t
                }
            })
    }

    fun getParliament() {
        parliamentsRepository.getParliaments()
            .asyncSingleRequest()
            .subscribe(object : BaseSingleObserver<List<String>>(compositeDisposable) {
                override fun onSuccess(t: List<String>) {
                    parliamentLiveData.value = t
                }
            })
    }
}
