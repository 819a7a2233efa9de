package com.cyvetec.library.collector.trackcontext

import android.view.View
import com.cyvetec.library.tracker.TrackContext

/**
 * 给 View 挂数据：View 没有自己的上下文时新建一个，父上下文为其所在位置的上下文
 */
object ViewTrackContextHelper {

    @JvmStatic
    fun addData(view: View, key: String?, value: Any?) {
        obtain(view).addData(key, value)
    }

    @JvmStatic
    fun addData(view: View, values: Map<String, Any?>) {
        obtain(view).addData(values)
    }

    private fun obtain(view: View): TrackContext {
        TrackContextLinkManager.getViewTrackContext(view)?.let { return it }
        val parent = (view.parent as? View)?.let { TrackContextLinkManager.findTrackContextByView(it) }
            ?: TrackContextLinkManager.findTrackContextByContext(view.context)
        val context = TrackContext(view, parent)
        TrackContextLinkManager.linkView(view, context)
        return context
    }
}
