@file:JvmName("ViewTrackContextHelperExtKt")

package com.dordero.asia.fareast.common.track.utils

import android.view.View
import com.cyvetec.library.collector.trackcontext.ViewTrackContextHelper

/**
 * 快速给view添加埋点相关数据
 *
 * @param this 需要添加埋点数据的view
 * @param key 埋点相关数据的key
 * @param value 埋点相关数据的value
 */
fun View?.addTrackData(key: String?, value: Any?) {
    // A null view is a no-op. A null key or value is passed on as is.
    this ?: return
    ViewTrackContextHelper.addData(this, key, value)
}
