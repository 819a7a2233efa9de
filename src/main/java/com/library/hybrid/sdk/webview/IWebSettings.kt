package com.library.hybrid.sdk.webview

/**
 * A web view's settings, as IWebView.getSettings hands them out.
 */
interface IWebSettings
