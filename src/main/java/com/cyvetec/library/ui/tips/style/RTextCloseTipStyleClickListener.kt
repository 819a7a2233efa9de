/*
 * Click handler that removes the tips view from its parent, with the tracking context updated
 * first and the click recorded after.
 */
package com.cyvetec.library.ui.tips.style

import android.view.View
import android.view.ViewGroup
import com.cyvetec.library.ui.tips.KKTips
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

/**
 * 点击后移除整个tips
 */
internal class RTextCloseTipStyleClickListener(private val tips: KKTips) : View.OnClickListener {

    override fun onClick(it: View) {
        TrackAspect.updateLastVisibleTrackContext(it)
        // A null parent skips removal, so a second click on a detached tips does nothing but
        // track.
        tips.parent?.let {
            (it as ViewGroup).removeView(tips)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
        TrackAspect.trackViewClick(it)
    }

}
