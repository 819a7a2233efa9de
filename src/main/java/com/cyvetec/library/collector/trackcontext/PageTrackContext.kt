package com.cyvetec.library.collector.trackcontext

import android.view.View
import com.cyvetec.library.tracker.TrackContext

/**
 * 页面级埋点上下文：持有页面的 TrackContext，并记录页面展示时间
 */
open class PageTrackContext<T>(val page: T) {

    val trackContext: TrackContext = TrackContext(page)

    var pageShowStartTime: Long = 0
        private set

    open fun onStart() {
        if (page != null) {
            TrackContextLinkManager.linkPage(page as Any, trackContext)
        }
    }

    open fun onPageOpen() {
        pageShowStartTime = System.currentTimeMillis()
    }

    open fun onPageClose() {
    }

    open fun onDestroy() {
        TrackContextLinkManager.unlink(trackContext)
    }

    fun setLastVisibleTrackContext(context: TrackContext?) {
        trackContext.lastVisibleTrackContext = context
    }

    fun addData(key: String?, value: Any?): PageTrackContext<T> {
        trackContext.addData(key, value)
        return this
    }

    fun addDataForLastContext(key: String?, value: Any?) {
        trackContext.addDataForLastContext(key, value)
    }

    fun bindTrackView(view: View?) {
        if (view != null) {
            TrackContextLinkManager.linkView(view, trackContext)
        }
    }
}
