@file:JvmName("BaseKt")

package com.app.source.fazayel.util

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Runs the work on the IO pool and delivers the result on the main thread, so observers may touch
 * views.
 */
fun <T> Single<T>.asyncNetworkRequest(): Single<T> =
    subscribeOn(
        Schedulers.io()
    ).observeOn(
        AndroidSchedulers.mainThread()
    )
