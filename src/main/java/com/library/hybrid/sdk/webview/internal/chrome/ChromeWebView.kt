/*
 * Hosts one platform WebView inside a FrameLayout and implements IWebView mostly by forwarding
 * each call to that WebView. A single platform download listener, installed at construction, fans
 * each download out to every listener registered through addDownloadListener. Web and chrome
 * clients are wrapped together with this view before being set, and both loadUrl variants pass the
 * same arguments to JSHookAop after the WebView starts loading. destroy tears the WebView down and
 * sets the flag that isDestroyed reports, so the WebView should not be used after it.
 */
package com.library.hybrid.sdk.webview.internal.chrome

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import com.library.hybrid.sdk.webview.DownloadListener
import com.library.hybrid.sdk.webview.HitTestResult
import com.library.hybrid.sdk.webview.IWebSettings
import com.library.hybrid.sdk.webview.IWebView
import com.library.hybrid.sdk.webview.KKWebChromeClient
import com.library.hybrid.sdk.webview.KKWebViewClient
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import java.util.concurrent.CopyOnWriteArrayList

class ChromeWebView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), IWebView {

    /**
     * Copy-on-write list, so forEach in the download callback iterates a snapshot even if a
     * listener is added meanwhile.
     */
    private val downloadListeners = CopyOnWriteArrayList<DownloadListener>()
    /**
     * Set only at the end of destroy and never cleared.
     */
    private var destroyed: Boolean = false

    val webView: WebView = WebView(context)

    init {
        // The inner WebView fills the frame in both directions.
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setupDownloadListener()
    }

    private fun setupDownloadListener() {
        // Registered once for the WebView's lifetime; listeners are notified in the order they
        // were added.
        webView.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            downloadListeners.forEach {
                it.onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength)
            }
        }
    }

    override fun loadUrl(url: String) {
        webView.loadUrl(url)
        JSHookAop.loadUrl(webView, url)
    }

    override fun isDestroyed(): Boolean {
        return destroyed
    }

    override fun pause() {
        webView.onPause()
    }

    override fun resume() {
        webView.onResume()
    }

    override fun reload() {
        webView.reload()
    }

    override fun getUrl(): String {
        return webView.url
    }

    override fun addJavaScriptInterface(`object`: Any, name: String) {
        // Below API 17 the interface is not registered and no error is raised.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(`object`, name)
        }
    }

    fun setUA(ua: String?) {
        webView.settings?.userAgentString = ua ?: ""
    }

    fun getUA (): String {
        return webView.settings?.userAgentString ?: ""
    }

    override fun destroy() {
        webView.parent?.let {
            (it as ViewGroup).removeView(webView)
        }

        // Teardown runs on the already detached WebView, and destroy comes last since no other
        // call may follow it; the flag is set only if every step returned without throwing.
        webView.settings.javaScriptEnabled = false
        webView.clearHistory()
        webView.clearView()
        webView.removeAllViews()
        webView.destroy()

        destroyed = true
    }

    override fun getSettings(): IWebSettings {
        // A new wrapper on each call, each over the same platform settings object.
        return ChromeWebSettings(webView.settings)
    }

    override fun stopLoading() {
        webView.stopLoading()
    }

    override fun loadUrl(url: String, headers: Map<String, String>) {
        webView.loadUrl(url, headers)
        JSHookAop.loadUrl(webView, url, headers)
    }

    override fun getTitle(): String {
        return webView.title
    }

    override fun setWebViewClient(client: KKWebViewClient) {
        webView.webViewClient = ChromeWebViewClient(this, client)
    }

    override fun setWebChromeClient(client: KKWebChromeClient) {
        webView.webChromeClient = ChromeWebChromeClient(this, client)
    }

    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)

        // Applied to the inner WebView as well, since it covers the whole frame.
        webView.setBackgroundColor(color)
    }

    override fun getHitTestResult(): HitTestResult? {
        webView.hitTestResult?.let {
            return HitTestResult(it.type, it.extra)
        }

        return null
    }

    override fun canGoBack(): Boolean {
        return webView.canGoBack()
    }

    override fun goBack() {
        webView.goBack()
    }

    override fun addDownloadListener(downloadListener: DownloadListener?) {
        // Null is ignored, and an already registered instance is not added twice.
        downloadListener?.let {
            downloadListeners.addIfAbsent(it)
        }
    }
}
