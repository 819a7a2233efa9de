package com.library.hybrid.sdk.webview

/**
 * The page-load callbacks a hybrid page sets on its IWebView.
 */
open class KKWebViewClient
