package com.app.source.fazayel.util

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

open class BaseViewModel : ViewModel() {

    val compositeDisposable = CompositeDisposable()

    /**
     * Runs the request on the IO pool and hands its result to liveData on the main thread.
     */
    protected fun <T : Any> load(request: Single<T>, liveData: MutableLiveData<T>) {
        request.asyncSingleRequest()
            .subscribe(object : BaseSingleObserver<T>(compositeDisposable) {
                override fun onSuccess(t: T) {
                    liveData.value = t
                }
            })
    }

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}
