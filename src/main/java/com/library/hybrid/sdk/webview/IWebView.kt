package com.library.hybrid.sdk.webview

/**
 * The web view a hybrid page shows its page in.
 */
interface IWebView {

    fun getUrl(): String?

    fun loadUrl(url: String)

    /**
     * Runs the script in the shown page (its answers to bridge calls).
     */
    fun evaluateJavascript(script: String)

    /**
     * Makes the object's @JavascriptInterface methods callable from the page's script under name.
     */
    fun addJavaScriptInterface(obj: Any, name: String)
}
