package com.app.source.fazayel.feature.main.category

import androidx.lifecycle.MutableLiveData
import com.app.source.fazayel.data.model.Category
import com.app.source.fazayel.data.repository.CategoryRepository
import com.app.source.fazayel.util.BaseSingleObserver
import com.app.source.fazayel.util.BaseViewModel
import com.app.source.fazayel.util.asyncSingleRequest

class CategoryViewModel(private val repository: CategoryRepository) : BaseViewModel() {

    val liveData = MutableLiveData<List<Category>>()

    fun getCategories() {
        repository.getCategories()
            .asyncSingleRequest()
            .subscribe(object : BaseSingleObserver<List<Category>>(compositeDisposable) {
                override fun onSuccess(t: List<Category>) {
                    liveData.value = t
                }
            })
    }
}
