/*
 * Shared helpers: two threading extensions that run RxJava work on the IO pool and deliver on the
 * main thread, plus small calls that hide the keyboard, copy text and open the share chooser.
 */
package com.app.source.fazayel.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Runs the work on the IO pool and delivers the result on the main thread, so observers may touch
 * views.
 */
fun <T> Single<T>.asyncSingleRequest(): Single<T> =
    subscribeOn(
        Schedulers.io()
    ).observeOn(
        AndroidSchedulers.mainThread()
    )

/**
 * The Completable counterpart of asyncSingleRequest; BookmarkViewModel runs bookmark writes
 * through it.
 */
fun Completable.asyncCompletableRequest(): Completable =
    subscribeOn(
        Schedulers.io()
    ).observeOn(
        AndroidSchedulers.mainThread()
    )

fun hideKeyboard(activity: Activity, context: Context) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // When nothing has focus, a new View that is not attached is used; its windowToken is null, so
    // the hide request names no window.
    val view = activity.currentFocus ?: View(activity)
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun copyToClipboard(context: Context, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Replaces whatever the clipboard held; "text" is only the clip's label.
    clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
}

fun intentShareStringText(context: Context, text: String) {
    val sendIntent = Intent().apply {
        action = Intent.ACTION_SEND
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
    }
    // createChooser always shows the app picker, titled with the given string. No
    // FLAG_ACTIVITY_NEW_TASK is set, so context should be an Activity.
    context.startActivity(Intent.createChooser(sendIntent, "ارسال برای :"))
}
