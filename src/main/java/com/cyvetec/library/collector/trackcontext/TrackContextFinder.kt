package com.cyvetec.library.collector.trackcontext

import com.cyvetec.library.collector.model.CollectInput
import com.cyvetec.library.tracker.TrackContext

/**
 * 沿上下文链查找数据
 */
object TrackContextFinder {

    /**
     * level 为从 context 起向上跳过的层数；input 为发起查找的收集输入，查找只看上下文链
     */
    @JvmOverloads
    fun getValueByContext(context: TrackContext?, key: String?, level: Int = 0, input: CollectInput? = null): Any? {
        var current = context
        var skip = level
        while (skip > 0 && current != null) {
            current = current.parentTrackContext
            skip--
        }
        return current?.findTrackData(key)
    }
}
