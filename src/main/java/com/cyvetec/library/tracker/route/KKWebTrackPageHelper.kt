package com.cyvetec.library.tracker.route

import android.net.Uri

/**
 * H5 页面：页面名取自页面地址，记入页面路径
 */
class KKWebTrackPageHelper {

    fun setPage(page: Any) {
        setPage(page, null)
    }

    fun setPage(page: Any, url: String?) {
        val name = url?.let { Uri.parse(it).path }?.takeIf { it.isNotEmpty() } ?: return
        KKTrackPageManger.addNewPage(page, name, Level.NORMAL)
    }
}
