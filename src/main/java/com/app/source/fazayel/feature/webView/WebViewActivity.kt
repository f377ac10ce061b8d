/*
 * Shows a web page whose address comes from the launching intent's "webUrl" extra, in a web view
 * with JavaScript and DOM storage enabled. Tapped links are loaded again in the same view, and the
 * hardware back key steps through page history before normal back handling applies.
 */
package com.app.source.fazayel.feature.webView

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.app.source.fazayel.databinding.ActivityWebViewBinding

class WebViewActivity : AppCompatActivity() {

    lateinit var binding: ActivityWebViewBinding

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val url = intent.extras?.getString("webUrl")

        binding.apply {

            btnBack.setOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }

            webViewMain.settings.javaScriptEnabled = true
            webViewMain.webViewClient = WebViewClient()
            webViewMain.settings.domStorageEnabled = true

            // With a missing or empty extra nothing is loaded and the view stays blank.
            if (!url.isNullOrEmpty()) webViewMain.loadUrl(url)
            // Keeps link navigation inside this web view
            webViewMain.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    webViewMain.loadUrl(request.url.toString())
                    // Returning true tells the web view the request was handled here, after the
                    // explicit load above.
                    return true
                }
            }

            // Back key navigates the web history before leaving the screen
            webViewMain.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only the key-up event is consumed, so one press goes back one page; with no
                    // history, false passes the key on to the activity.
                    if (event.action == KeyEvent.ACTION_UP && webViewMain.canGoBack()) {
                        webViewMain.goBack()
                        return@OnKeyListener true
                    }
                }
                false
            })

        }
    }
}
