/*
 * Click handler for the close control: removes the tips view from whatever parent holds it,
 * between the tracking calls.
 */
package com.cyvetec.library.ui.tips.style

import android.view.View
import android.view.ViewGroup
import com.cyvetec.library.ui.tips.KKTips
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

/**
 * 点击后移除整个tip
 */
class RCloseTipStyleClickListener(private val tips: KKTips) : View.OnClickListener {

    override fun onClick(it: View) {
        TrackAspect.updateLastVisibleTrackContext(it)
        // Here it is the parent, not the clicked view; a parent that is not a ViewGroup makes the
        // cast throw.
        tips.parent?.let {
            (it as ViewGroup).removeView(tips)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
        TrackAspect.trackViewClick(it)
    }

}
