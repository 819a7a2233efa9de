package com.library.hybrid.sdk.webview

/**
 * The web view a hybrid page shows its page in.
 */
interface IWebView {

    fun getUrl(): String?

    fun loadUrl(url: String)

    fun loadUrl(url: String, headers: Map<String, String>)

    /**
     * Runs the script in the shown page (its answers to bridge calls).
     */
    fun evaluateJavascript(script: String) = loadUrl("javascript:$script")

    /**
     * Makes the object's @JavascriptInterface methods callable from the page's script under name.
     */
    fun addJavaScriptInterface(obj: Any, name: String)

    fun getTitle(): String?

    fun reload()

    fun stopLoading()

    fun canGoBack(): Boolean

    fun goBack()

    fun pause()

    fun resume()

    fun destroy()

    fun isDestroyed(): Boolean

    fun getSettings(): IWebSettings

    fun setWebViewClient(client: KKWebViewClient)

    fun setWebChromeClient(client: KKWebChromeClient)

    fun setBackgroundColor(color: Int)

    /**
     * What was last touched in the page; null when nothing was.
     */
    fun getHitTestResult(): HitTestResult?

    /**
     * Adds a listener told of each download the page starts; a null one is ignored.
     */
    fun addDownloadListener(downloadListener: DownloadListener?)
}
