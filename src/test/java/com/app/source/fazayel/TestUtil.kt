package com.app.source.fazayel

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.source.fazayel.data.database.AppDao
import com.app.source.fazayel.data.database.AppDatabase
import com.app.source.fazayel.feature.splash.SplashActivity
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Idles the main looper until [value] gives a result: work runs on Schedulers.io() and comes back
 * through the main looper. Fails after a few seconds.
 */
fun <T> waitFor(value: () -> T?): T {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        value()?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}

/**
 * Starts the launcher activity as Android would and lets its first-run import finish; returns the
 * intent it then starts.
 */
fun startApp(): Intent {
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    return waitFor { shadowOf(splash).nextStartedActivity }
}

/** The app's own DAO, as its Koin module builds it. */
val dao: AppDao get() = GlobalContext.get().get<AppDatabase>().appDao()

/** Runs a query off the main thread, as Room requires, and waits for its result. */
fun <T> Single<T>.result(): T = subscribeOn(Schedulers.io()).blockingGet()

/** The ids of the bookmarked stories in the database. */
fun bookmarked() = dao.getBookmarkedStories().result().map { it.story_id }

/** The view of row i once the list has laid it out. */
fun RecyclerView.row(i: Int) = waitFor { findViewHolderForAdapterPosition(i)?.itemView }

fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
