package com.cyvetec.library.webview

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import com.library.hybrid.sdk.webview.IWebView

/**
 * The app's web view: the platform WebView with scripts and DOM storage on, links kept inside it.
 */
class WebViewWrapper @SuppressLint("SetJavaScriptEnabled") constructor(context: Context) : IWebView {

    private val webView = WebView(context).apply {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = WebViewClient()
    }

    fun getInnerWebView(): WebView = webView

    override fun getUrl(): String? = webView.url

    override fun loadUrl(url: String) = webView.loadUrl(url)

    override fun evaluateJavascript(script: String) = webView.evaluateJavascript(script, null)

    fun reload() = webView.reload()

    @SuppressLint("JavascriptInterface")
    override fun addJavaScriptInterface(obj: Any, name: String) = webView.addJavascriptInterface(obj, name)
}
