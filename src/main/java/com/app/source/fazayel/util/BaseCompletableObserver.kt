/*
 * Base Completable observer that adds each subscription to the given CompositeDisposable, so
 * disposing that container cancels the work. Errors are only logged, and subclasses supply
 * onComplete.
 */
package com.app.source.fazayel.util

import android.util.Log
import io.reactivex.CompletableObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseCompletableObserver(val compositeDisposable: CompositeDisposable) :
    CompletableObserver {
    override fun onSubscribe(d: Disposable) {
        compositeDisposable.add(d)
    }

    override fun onError(e: Throwable) {
        Log.i("TAG", "onError: " + e.message)
    }

}
