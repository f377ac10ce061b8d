/*
 * Base Single observer that adds each subscription to the given CompositeDisposable, so clearing
 * it cancels pending work. Errors are only logged, and subclasses must implement onSuccess.
 */
package com.app.source.fazayel.util

import android.util.Log
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseSingleObserver<T>(val compositeDisposable: CompositeDisposable) :
    SingleObserver<T> {

    override fun onSubscribe(d: Disposable) {
        compositeDisposable.add(d)
    }

    override fun onError(e: Throwable) {
        Log.i("TAG", "onErrorSingleObserver: " + e.message)
    }

}
