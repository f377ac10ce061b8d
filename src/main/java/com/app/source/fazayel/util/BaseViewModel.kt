package com.app.source.fazayel.util

import androidx.lifecycle.ViewModel
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

open class BaseViewModel : ViewModel() {

    val compositeDisposable = CompositeDisposable()

    /**
     * Runs a bookmark change and ignores its result; the shown list is not refreshed.
     */
    protected fun updateBookmark(request: Completable) {
        request.asyncCompletableRequest()
            .subscribe(object : BaseCompletableObserver(compositeDisposable) {
                override fun onComplete() {}
            })
    }

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}
