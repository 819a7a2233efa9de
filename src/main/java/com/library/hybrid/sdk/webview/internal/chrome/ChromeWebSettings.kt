package com.library.hybrid.sdk.webview.internal.chrome

import android.webkit.WebSettings
import com.library.hybrid.sdk.webview.IWebSettings

/**
 * The platform web view's settings as IWebSettings.
 */
class ChromeWebSettings(val settings: WebSettings) : IWebSettings
