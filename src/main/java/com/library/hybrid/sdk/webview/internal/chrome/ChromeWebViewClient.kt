package com.library.hybrid.sdk.webview.internal.chrome

import android.webkit.WebViewClient
import com.library.hybrid.sdk.webview.IWebView
import com.library.hybrid.sdk.webview.KKWebViewClient

/**
 * The platform client ChromeWebView sets for a KKWebViewClient; links stay in the web view.
 */
class ChromeWebViewClient(val webView: IWebView, val client: KKWebViewClient) : WebViewClient()
