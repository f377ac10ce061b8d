/*
 * Parliament list state: getParliaments raises the progress flag and loads the labels on the IO
 * pool. On the main thread it then sets them as a mutable list and lowers the flag.
 */
package com.app.source.fazayel.feature.parliament

import androidx.lifecycle.MutableLiveData
import com.app.source.fazayel.data.repository.ParliamentsRepository
import com.app.source.fazayel.util.BaseSingleObserver
import com.app.source.fazayel.util.BaseViewModel
import com.app.source.fazayel.util.asyncSingleRequest

class ParliamentsListViewModel(private val repository: ParliamentsRepository) : BaseViewModel() {

    val progressbarLiveData = MutableLiveData<Boolean>()
    val parliamentsLiveData = MutableLiveData<MutableList<String>>()

    fun getParliaments() {
        // Set before subscribing on the calling thread, which has to be the main thread because
        // LiveData.value may only be assigned there.
        progressbarLiveData.value = true
        repository.getParliaments()
            .asyncSingleRequest()
            .subscribe(object : BaseSingleObserver<List<String>>(compositeDisposable) {
                override fun onSuccess(t: List<String>) {
                    // toMutableList builds a new list, so later edits to it leave the query result
                    // untouched.
                    parliamentsLiveData.value = t.toMutableList()
                    progressbarLiveData.value = false
                }
            })
    }
}
