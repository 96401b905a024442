/*
 * Shows a web page full screen in a WebView, taking the page address and the screen title from the
 * launching intent's extras under the keys in the companion object. onCreate configures the
 * WebView completely before it loads anything, and it finishes the activity when no address was
 * passed. The action bar's up arrow behaves like the back button.
 */
package com.evdarix.mlks

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

class WebActivity : RxAppCompatActivity() {

    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val title = intent?.extras?.getString(TITLE)
        setTitle(title)

        webView = WebView(this)

        // setAcceptThirdPartyCookies exists only from API 21, so older devices skip it and keep
        // the platform default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        }
        // Setting a plain WebViewClient makes links open inside this WebView instead of being
        // handed to another app.
        webView.webViewClient = WebViewClient()
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        // A wide viewport honours the page's viewport meta tag, and overview mode zooms out so the
        // content width fits the screen.
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.javaScriptEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        // TEXT_AUTOSIZING is available only from API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        }
        setContentView(webView)

        val url = intent?.extras?.getString(URL)
        // Without an address there is nothing to show, so the activity closes instead of staying
        // on an empty view.
        if (url == null) {
            finish()
        } else {
            webView.loadUrl(url)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // This is the up arrow enabled in onCreate. Every other item falls through to the
            // superclass.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Callers must put the page address under URL. TITLE is optional.
     */
    companion object {
        const val URL = "URL"
        const val TITLE = "TITLE"
    }
}
