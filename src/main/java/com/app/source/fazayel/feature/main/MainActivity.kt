/*
 * Hosts the main screen: a bottom navigation bar that switches between four navigation graphs, and
 * a home menu button that slides a bottom sheet of links in and out. The bar is wired once per
 * creation. On a fresh start this happens in onCreate, and after recreation it happens in
 * onRestoreInstanceState. The LiveData of the active NavController returned by that wiring is kept
 * so that up-navigation can be sent to it. Each entry in the sheet starts another activity.
 */
package com.app.source.fazayel.feature.main

import android.content.Intent
import android.os.Bundle
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import com.app.source.fazayel.R
import com.app.source.fazayel.feature.aboutUs.AboutUsActivity
import com.app.source.fazayel.feature.contactUs.ContactUsActivity
import com.app.source.fazayel.feature.resources.ResourceActivity
import com.app.source.fazayel.feature.webView.WebViewActivity
import com.app.source.fazayel.util.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView

class MainActivity : AppCompatActivity() {


    /**
     * Holds the controller of the selected tab as returned by setupWithNavController. It stays
     * null until setupBottomNavigationBar has run, which onSupportNavigateUp tolerates.
     */
    private var currentNavController: LiveData<NavController>? = null
    /**
     * True while the bottom sheet menu is shown. It starts false to match the hidden sheet and is
     * flipped after every tap on the menu button.
     */
    private var menuHomeState = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // On recreation the bar is set up in onRestoreInstanceState instead, after saved state is
        // restored, so the wiring happens only once per creation.
        if (savedInstanceState == null) {
            setupBottomNavigationBar()
        }

        val bottomSheetMenu = findViewById<ViewGroup>(R.id.bottomSheetMenu)
        val parentHome = findViewById<ViewGroup>(R.id.parentHome)
        val btnMenuHome = findViewById<ImageView>(R.id.btnMenuHome)

        val bntContactUs = findViewById<ViewGroup>(R.id.bntContactUs)
        val brnAboutUs = findViewById<ViewGroup>(R.id.brnAboutUs)
        val btnSources = findViewById<ViewGroup>(R.id.btnSources)
        val btnOpinions = findViewById<ViewGroup>(R.id.btnOpinions)

        btnMenuHome.setOnClickListener {
            // beginDelayedTransition must be called before the visibility change so the Slide
            // records the state before it. The same call animates both showing and hiding.
            if (!menuHomeState) {
                startBottomMenuAnimation(parentHome, bottomSheetMenu)
                bottomSheetMenu.visibility = View.VISIBLE
            } else {
                startBottomMenuAnimation(parentHome, bottomSheetMenu)
                bottomSheetMenu.visibility = View.GONE
            }
            menuHomeState = !menuHomeState
        }

        btnOpinions.setOnClickListener {
            val intent =Intent(this@MainActivity, WebViewActivity::class.java)
            // The page address is passed to WebViewActivity under the "webUrl" key.
            intent.putExtra("webUrl","https://app-site.example/survey-form/")
            startActivity(intent)
        }

        bntContactUs.setOnClickListener {
            startActivity(Intent(this@MainActivity,ContactUsActivity::class.java))
        }

        btnSources.setOnClickListener {
            startActivity(Intent(this@MainActivity,ResourceActivity::class.java))
        }

        brnAboutUs.setOnClickListener {
            startActivity(Intent(this@MainActivity,AboutUsActivity::class.java))
        }



    }

    /**
     * Android calls this only when a saved state exists, which is exactly the case onCreate
     * skipped.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        setupBottomNavigationBar()
    }

    /**
     * Manage the state of the BottomMenu with this method
     * This is for When you click on the menu, the bottom menus appears with a smooth animation
     */

    fun startBottomMenuAnimation(parent: ViewGroup, view: View) {
        // Only the menu view slides, entering or leaving from the bottom edge over 350 ms. Other
        // changes inside the parent are not given this transition.
        val slide = Slide(Gravity.BOTTOM).apply {
            duration = 350
            addTarget(view)
        }
        TransitionManager.beginDelayedTransition(parent, slide)
    }


    /**
     * Called on first creation and when restoring state.
     */
    private fun setupBottomNavigationBar() {
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottom_nav)
        val navGraphIds = listOf(
            R.navigation.home,
            R.navigation.category,
            R.navigation.archive,
            R.navigation.bookmarks
        )
        // Setup the bottom navigation view with a list of navigation graphs
        currentNavController = bottomNavigationView.setupWithNavController(
            navGraphIds = navGraphIds,
            fragmentManager = supportFragmentManager,
            containerId = R.id.nav_host_container,
            intent = intent
        )


    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns false when no controller has been set yet or the LiveData holds no value, so the
        // default up handling proceeds.
        return currentNavController?.value?.navigateUp() ?: false
    }
}
