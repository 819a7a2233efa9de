package com.library.hybrid.sdk.webview

/**
 * The browser-chrome callbacks (title, progress, dialogs) a hybrid page sets on its IWebView.
 */
open class KKWebChromeClient
