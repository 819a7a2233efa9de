package com.cyvetec.library.collector.trackcontext

import com.cyvetec.library.tracker.TrackContext

/**
 * 沿上下文链查找数据
 */
object TrackContextFinder {

    fun getValueByContext(context: TrackContext?, key: String?): Any? {
        return context?.findTrackData(key)
    }
}
