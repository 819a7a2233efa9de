/*
 * Wraps a click lambda so each click first updates the last visible track context, then runs the
 * lambda, then reports the click to SensorsData and to TrackAspect.
 */
package com.cyvetec.pay.kkb.tripartie.dialog

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

/**
 * 功能描述:点击事件拦截
 */
class ClickListenerWrapper(private val function: (view: View) -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        TrackAspect.updateLastVisibleTrackContext(view)
        function(view)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
        TrackAspect.trackViewClick(view)
    }
}
