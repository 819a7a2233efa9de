/*
 * Click handler that removes the whole tips view from its parent, wrapped by the same tracking
 * calls as the other tip styles.
 */
package com.cyvetec.library.ui.tips.style

import android.view.View
import android.view.ViewGroup
import com.cyvetec.library.ui.tips.KKTips
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

/**
 * 点击后将整个tips从父布局中移除
 */
internal class SubTipStyleClickListener(private val tips: KKTips) : View.OnClickListener {
    override fun onClick(it: View) {
        TrackAspect.updateLastVisibleTrackContext(it)
        // The let lambda shadows the clicked view; after the block, it again means the clicked
        // view passed to both trackers.
        tips.parent?.let {
            (it as ViewGroup).removeView(tips)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
        TrackAspect.trackViewClick(it)
    }
}
