package dordero.asia.fareast.comic.hybrid.manager

import dordero.asia.fareast.comic.util.WebUtils
import dordero.asia.fareast.storage.kv.PreferencesStorageUtil

/**
 * The user agent of the app's web pages: worked out once from the WebView (WebUtils) and kept in
 * the app's KV store, so later starts need no WebView for it.
 */
object WebUAManager {

    fun getWebUserAgent(): String {
        val stored = PreferencesStorageUtil.getWebViewUserAgent()
        if (!stored.isNullOrEmpty()) return stored
        val userAgent = WebUtils.getUserAgent() ?: return ""
        PreferencesStorageUtil.setWebViewUserAgent(userAgent)
        return userAgent
    }
}
