package com.cyvetec.client.library.page.util

import android.webkit.URLUtil

object WebPageUtils {

    /**
     * A URL the page's web view can load: http(s), file or asset.
     */
    @JvmStatic
    fun isValidUrl(url: String?): Boolean =
        URLUtil.isNetworkUrl(url) || URLUtil.isFileUrl(url) || URLUtil.isAssetUrl(url)
}
