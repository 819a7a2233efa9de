package com.cyvetec.library.webview

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import com.library.hybrid.sdk.webview.DownloadListener
import com.library.hybrid.sdk.webview.HitTestResult
import com.library.hybrid.sdk.webview.IWebView
import com.library.hybrid.sdk.webview.KKWebChromeClient
import com.library.hybrid.sdk.webview.KKWebViewClient
import com.library.hybrid.sdk.webview.internal.chrome.ChromeWebChromeClient
import com.library.hybrid.sdk.webview.internal.chrome.ChromeWebSettings
import com.library.hybrid.sdk.webview.internal.chrome.ChromeWebViewClient
import java.util.concurrent.CopyOnWriteArrayList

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

    @SuppressLint("JavascriptInterface")
    override fun addJavaScriptInterface(obj: Any, name: String) = webView.addJavascriptInterface(obj, name)

    override fun loadUrl(url: String, headers: Map<String, String>) = webView.loadUrl(url, headers)

    override fun getTitle(): String? = webView.title

    override fun reload() = webView.reload()

    override fun stopLoading() = webView.stopLoading()

    override fun canGoBack() = webView.canGoBack()

    override fun goBack() = webView.goBack()

    override fun pause() = webView.onPause()

    override fun resume() = webView.onResume()

    private var destroyed = false

    override fun destroy() {
        webView.destroy()
        destroyed = true
    }

    override fun isDestroyed() = destroyed

    override fun getSettings() = ChromeWebSettings(webView.settings)

    override fun setWebViewClient(client: KKWebViewClient) {
        webView.webViewClient = ChromeWebViewClient(this, client)
    }

    override fun setWebChromeClient(client: KKWebChromeClient) {
        webView.webChromeClient = ChromeWebChromeClient(this, client)
    }

    override fun setBackgroundColor(color: Int) = webView.setBackgroundColor(color)

    override fun getHitTestResult() = webView.hitTestResult?.let { HitTestResult(it.type, it.extra) }

    private val downloadListeners = CopyOnWriteArrayList<DownloadListener>()

    override fun addDownloadListener(downloadListener: DownloadListener?) {
        if (downloadListeners.isEmpty()) {
            webView.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
                downloadListeners.forEach { it.onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength) }
            }
        }
        downloadListener?.let { downloadListeners.addIfAbsent(it) }
    }
}
