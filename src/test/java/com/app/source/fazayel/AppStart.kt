package com.app.source.fazayel

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.source.fazayel.feature.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The start (README): Robolectric hosts the app as Android would, App from the manifest and then
 * its launcher activity, with the real modules, database and assets. It lets the first-run import
 * finish, lands on MainActivity and prints what the home screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun start() {
        val next = startApp()
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        waitFor { main.findViewById<View>(R.id.prgLastStories)?.takeIf { it.visibility == View.GONE } }
        println("Started ${next.component?.className}")
        val bar = main.findViewById<BottomNavigationView>(R.id.bottom_nav)
        println("Tab: ${bar.menu.findItem(bar.selectedItemId).title}")
        printTexts(main.window.decorView)
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text.lines().first())
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
