package com.cyvetec.library.webview.manager.setting

import android.content.Context

/**
 * What the app gives its web pages' browser: the user agent, the headers sent with the page's
 * request, and the page host's setup (tool bar, cookies).
 */
interface IWebBrowserService {

    fun getUserAgent(): String

    fun getExtraHeaders(): HashMap<String, String>

    fun setupBrowser(context: Context?)
}
