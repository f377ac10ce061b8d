/*
 * Keeps a first-run flag in a private preferences file. It reads true until it is set, and writes
 * are applied asynchronously.
 */
package com.app.source.fazayel.util

import android.content.Context
import android.content.SharedPreferences

class IntroPrefs(private val context: Context) {
    var pref: SharedPreferences =  context.getSharedPreferences("start_prefs", Context.MODE_PRIVATE)


    var isFirstTime: Boolean
        get() = pref.getBoolean("firstRun",true)
        set(state) = pref.edit().putBoolean("firstRun",state).apply()
}
