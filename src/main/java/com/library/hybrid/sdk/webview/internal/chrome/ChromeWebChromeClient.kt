package com.library.hybrid.sdk.webview.internal.chrome

import android.webkit.WebChromeClient
import com.library.hybrid.sdk.webview.IWebView
import com.library.hybrid.sdk.webview.KKWebChromeClient

/**
 * The platform chrome client ChromeWebView sets for a KKWebChromeClient.
 */
class ChromeWebChromeClient(val webView: IWebView, val client: KKWebChromeClient) : WebChromeClient()
