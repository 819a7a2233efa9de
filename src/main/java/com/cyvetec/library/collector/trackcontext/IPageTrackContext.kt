package com.cyvetec.library.collector.trackcontext

import com.cyvetec.library.tracker.route.Level

/**
 * 页面（Activity / Fragment）对外提供自己的埋点上下文
 */
interface IPageTrackContext<T> {
    fun isMainPage(): Boolean

    fun getPageName(): String?

    fun getPageLevel(): Level?

    fun getPageContext(): PageTrackContext<T>?

    fun addData2TrackContext(key: String?, model: Any?)

    fun addData2LastTrackContext(key: String?, model: Any?)
}
