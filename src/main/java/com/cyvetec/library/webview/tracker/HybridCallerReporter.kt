package com.cyvetec.library.webview.tracker

import com.cyvetec.library.businessbase.util.LogUtil

/**
 * Notes in the log each callback the app sends into a web page, with the page's url.
 */
object HybridCallerReporter {
    @JvmStatic
    fun reportCallback(callback: String, url: String?) {
        LogUtil.log("HybridCallerReporter", "callback $callback -> $url")
    }
}
