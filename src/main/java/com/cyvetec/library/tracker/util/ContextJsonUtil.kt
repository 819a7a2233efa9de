package com.cyvetec.library.tracker.util

import com.cyvetec.library.tracker.route.KKTrackPageManger

object ContextJsonUtil {

    /**
     * 页面埋点名：未指定时取当前页面名
     */
    @JvmStatic
    fun getPageTrackerName(base: String?): String {
        return if (base.isNullOrEmpty()) KKTrackPageManger.getCurrPageName() else base
    }
}
