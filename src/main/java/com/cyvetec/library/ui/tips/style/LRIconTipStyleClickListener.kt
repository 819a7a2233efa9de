/*
 * Click handler that removes the given tips view from its parent, with tracking calls before and
 * after the removal.
 */
package com.cyvetec.library.ui.tips.style

import android.view.View
import android.view.ViewGroup
import com.cyvetec.library.ui.tips.KKTips
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

/**
 * 点击后将整个tip从父布局中移除
 */
internal class LRIconTipStyleClickListener(private val tips: KKTips) : View.OnClickListener {

    override fun onClick(it: View) {
        TrackAspect.updateLastVisibleTrackContext(it)
        // Inside let, it is the tips parent cast to ViewGroup; if tips is already detached nothing
        // is removed, but the click is still tracked.
        tips.parent?.let {
            (it as ViewGroup).removeView(tips)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
        TrackAspect.trackViewClick(it)
    }

}
