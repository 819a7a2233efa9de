package com.library.hybrid.sdk.webview

import android.webkit.CookieManager as WebKitCookieManager

/**
 * The cookies of the app's web pages (the WebView cookie store).
 */
object CookieManager {

    fun setAcceptCookie(accept: Boolean) {
        WebKitCookieManager.getInstance().setAcceptCookie(accept)
    }

    fun setCookie(url: String, value: String) {
        WebKitCookieManager.getInstance().setCookie(url, value)
    }

    fun removeAllCookies() {
        WebKitCookieManager.getInstance().removeAllCookies(null)
    }

    fun flush() {
        WebKitCookieManager.getInstance().flush()
    }
}
