package com.cyvetec.library.stats.api

import android.os.SystemClock
import android.util.Log

/**
 * 页面时长统计：trackPageStart 记下页面开始的时间，trackPageEnd 算出停留时长并记入该页的累计时长
 */
object StatsManager {

    private const val TAG = "StatsManager"

    private val pageStartTimes = HashMap<String, Long>()
    private val pageDurations = HashMap<String, Long>()

    @Synchronized
    fun trackPageStart(pageName: String) {
        pageStartTimes[pageName] = SystemClock.elapsedRealtime()
    }

    /**
     * 没有对应的 trackPageStart 时不记录
     */
    @Synchronized
    fun trackPageEnd(pageName: String) {
        val start = pageStartTimes.remove(pageName) ?: return
        val duration = SystemClock.elapsedRealtime() - start
        pageDurations[pageName] = (pageDurations[pageName] ?: 0L) + duration
        Log.d(TAG, "page $pageName stayed ${duration}ms")
    }
}
