package com.app.source.fazayel.util

import android.content.Context
import android.content.SharedPreferences

class IntroPrefs(private val context: Context) {
    var pref: SharedPreferences =  context.getSharedPreferences("start_prefs", Context.MODE_PRIVATE)


    fun isFirstTime(): Boolean {
        // Defaults to true, so a fresh install with no stored value counts as a first run.
        return pref.getBoolean("firstRun",true)
    }
    fun setFirstTime(state:Boolean){
       pref.edit().putBoolean("firstRun",state).apply()
    }
}
