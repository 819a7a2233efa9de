/*
 * Kotlin extensions for views: a click listener that drops repeat clicks inside a time window but
 * reports every click to both trackers, color lookups, and lazy view binding.
 */
package com.cyvetec.library.businessbase.util

import android.graphics.Color
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

/**
 * ViewExtKt
 * 业务相关的 View扩展工具类，除非确定是全局性的否则放在这个文件里面
 */

inline fun View?.setThrottledClickListener(delay: Long, crossinline onClickListener: (View)->Unit) {
    this?.setOnClickListener(object: View.OnClickListener {
        // Each listener keeps its own value; it moves only when a click is accepted, so the window
        // counts from the last accepted click, not the last tap.
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            TrackAspect.updateLastVisibleTrackContext(v)
            val thisMoment = SystemClock.elapsedRealtime()  /* 任意时间基准，但可以保证递增 */
            // With delay 500 and a click accepted at 1000, a tap at 1300 is dropped (300 < 500)
            // and one at 1600 goes through (600).
            if (thisMoment - lastClickTime < delay) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                TrackAspect.trackViewClick(v)
                return
            }
            onClickListener.invoke(v)
            lastClickTime = thisMoment
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            TrackAspect.trackViewClick(v)
        }
    })
}

/**
 * 如果这里传入不合法的，让它崩溃，这样发现错误更及时
 */
inline fun View.color(colorStr: String) : Int {
    return Color.parseColor(colorStr)
}

inline fun TextView.color(id: Int): Int {
    // Gives 0 instead of a color when the view has no resources.
    return if (resources == null) 0 else resources.getColor(id)
}

inline fun<reified T : View> View.bindView(id: Int): Lazy<T> =
    lazy {this.findViewById<T>(id)}
