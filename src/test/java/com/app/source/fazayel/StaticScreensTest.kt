/*
 * Covers the screens that show no database data: WebViewActivity's loading, link handling and back
 * key, AboutUsActivity's outside links, and the back button of four simple screens. The web view
 * is driven through Robolectric's shadow, which records the last loaded URL and a history that the
 * test fills in itself.
 */
package com.app.source.fazayel

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.app.source.fazayel.feature.aboutUs.AboutUsActivity
import com.app.source.fazayel.feature.contactUs.ContactUsActivity
import com.app.source.fazayel.feature.resources.ResourceActivity
import com.app.source.fazayel.feature.webView.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class StaticScreensTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun webViewLoadsUrlKeepsLinksAndStepsBack() {
        // The page to show is passed in the webUrl extra, and the shadow records it as the last
        // loaded URL.
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra("webUrl", "https://a.example/")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val web = activity.findViewById<WebView>(R.id.webViewMain)
        assertEquals("https://a.example/", shadowOf(web).lastLoadedUrl)
        // Robolectric's web view keeps no history of its own: record each page as the engine would.
        shadowOf(web).pushEntryToHistory("https://a.example/")

        // A minimal main-frame GET request with a user gesture, standing for a link tapped inside
        // the page.
        val link = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://a.example/b")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // Returning true means the client handles the link itself, here by loading it into the
        // same view.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link))
        assertEquals("https://a.example/b", shadowOf(web).lastLoadedUrl)
        shadowOf(web).pushEntryToHistory("https://a.example/b")

        // Robolectric's WebView hands key events to a stub engine, never to the view's own key
        // listener as Android's does, so the back key goes to that listener directly.
        val keys = ReflectionHelpers.getField<View.OnKeyListener>(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener")
        // The listener is read from View's private listener holder by reflection. back builds a
        // back-key event with the given action and returns the listener's answer.
        fun back(action: Int) = keys.onKey(web, KeyEvent.KEYCODE_BACK, KeyEvent(action, KeyEvent.KEYCODE_BACK))
        // Key down is not consumed and leaves the page as it is; the step back happens on key up.
        assertFalse(back(KeyEvent.ACTION_DOWN))
        assertEquals("https://a.example/b", web.url)
        // Key up with history goes back one page and consumes the key.
        assertTrue(back(KeyEvent.ACTION_UP))
        assertEquals("https://a.example/", web.url)
        // No history left: the listener leaves the key to the activity.
        assertFalse(back(KeyEvent.ACTION_UP))
    }

    @Test
    fun aboutLinksAndBackButtons() {
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        // Each of these texts opens its address in an outside app through ACTION_VIEW.
        for ((id, url) in listOf(R.id.textView6 to "http://studio.example/", R.id.textView7 to "https://partner.example/")) {
            about.findViewById<View>(id).performClick()
            val started = shadowOf(about).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, started.action)
            assertEquals(url, started.dataString)
        }
        // Each screen's btnBack finishes it. The screen's simple name is the failure message.
        for (screen in listOf(AboutUsActivity::class.java, ContactUsActivity::class.java, ResourceActivity::class.java,
            WebViewActivity::class.java)) {
            val activity: Activity = Robolectric.buildActivity(screen).setup().get()
            activity.findViewById<View>(R.id.btnBack).performClick()
            assertTrue(screen.simpleName, activity.isFinishing)
        }
    }
}
