/*
 * Extension function that adds a key and value to the TrackContext linked to a view.
 */
package com.dordero.asia.fareast.common.track.base

import android.view.View
import com.cyvetec.library.collector.trackcontext.TrackContextLinkManager

/**
 * 向 View 所在的 TrackContext 添加数据，key 或 value 为空时忽略
 */
fun View?.addTrackData(key: String?, value: Any?) {
    if (key == null) return
    if (value == null) return
    // Does nothing if no TrackContext is found for this view.
    val trackContext = TrackContextLinkManager.findTrackContextByView(this) ?: return
    trackContext.addData(key, value)
}
