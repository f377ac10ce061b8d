package com.app.source.fazayel.util

import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Adds one NavHostFragment per graph to the container, or finds it after recreation. Only the
 * graph of the selected item stays attached; the others are detached, which keeps their back
 * stacks. The bar's menu item ids must equal the graphs' ids. Deep links in intent are not
 * handled.
 */
fun BottomNavigationView.setupWithNavController(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    @Suppress("UNUSED_PARAMETER") intent: Intent
): LiveData<NavController> {
    val selectedNavController = MutableLiveData<NavController>()
    val tagsByGraphId = mutableMapOf<Int, String>()

    navGraphIds.forEachIndexed { index, navGraphId ->
        val tag = "bottomNavigation#$index"
        val navHostFragment = fragmentManager.findFragmentByTag(tag) as NavHostFragment?
            ?: NavHostFragment.create(navGraphId).also {
                fragmentManager.beginTransaction().add(containerId, it, tag).commitNow()
            }
        tagsByGraphId[navHostFragment.navController.graph.id] = tag
    }

    fun showGraph(graphId: Int) {
        val selected = fragmentManager.findFragmentByTag(tagsByGraphId[graphId]) as NavHostFragment
        fragmentManager.beginTransaction().apply {
            for (tag in tagsByGraphId.values) {
                val fragment = fragmentManager.findFragmentByTag(tag)!!
                if (fragment == selected) attach(fragment) else detach(fragment)
            }
            // The primary navigation fragment gets the back presses, so Back pops this graph.
            setPrimaryNavigationFragment(selected)
            setReorderingAllowed(true)
        }.commitNow()
        selectedNavController.value = selected.navController
    }

    showGraph(selectedItemId)

    setOnNavigationItemSelectedListener { item ->
        if (!fragmentManager.isStateSaved) {
            showGraph(item.itemId)
        }
        !fragmentManager.isStateSaved
    }
    return selectedNavController
}
