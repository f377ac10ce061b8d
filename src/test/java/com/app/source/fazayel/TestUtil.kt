package com.app.source.fazayel

import android.content.Intent
import android.os.Looper
import com.app.source.fazayel.feature.splash.SplashActivity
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
