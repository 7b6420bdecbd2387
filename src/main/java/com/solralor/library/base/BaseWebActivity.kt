/*
 * Shows a WebView built in code, with JavaScript on, loads the url a subclass supplies, and
 * destroys the view together with the screen.
 */
package com.solralor.library.base

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * 网页页面: 子类给出url, 在代码创建的WebView里打开, 页内跳转仍留在本页
 */
open class BaseWebActivity : AppCompatActivity() {

    open val url: String
        get() = ""

    private lateinit var mWebView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mWebView = WebView(this)
        mWebView.settings.javaScriptEnabled = true
        mWebView.webViewClient = WebViewClient()
        setContentView(mWebView)
        // The url getter is read only once, here, during onCreate.
        mWebView.loadUrl(url)
    }

    override fun onDestroy() {
        mWebView.destroy()
        super.onDestroy()
    }
}
