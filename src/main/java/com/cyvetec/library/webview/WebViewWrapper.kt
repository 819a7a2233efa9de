package com.cyvetec.library.webview

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import com.library.hybrid.sdk.webview.IWebView
import com.library.hybrid.sdk.webview.internal.chrome.ChromeWebView

/**
 * The app's web view: a ChromeWebView (the view a page's layout holds) with scripts and DOM
 * storage on; the IWebView calls go to it.
 */
@SuppressLint("SetJavaScriptEnabled")
class WebViewWrapper(val chrome: ChromeWebView) : IWebView by chrome {

    constructor(context: Context) : this(ChromeWebView(context, null))

    init {
        chrome.webView.settings.javaScriptEnabled = true
        chrome.webView.settings.domStorageEnabled = true
    }

    fun getInnerWebView(): WebView = chrome.webView

    override fun evaluateJavascript(script: String) = chrome.webView.evaluateJavascript(script, null)
}
