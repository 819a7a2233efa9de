/*
 * Turns a no-argument action into a click listener, running it between the tracking context update
 * and the click tracking.
 */
package com.cyvetec.library.ui.toast

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

internal class KKToastHorizontalViewClickListener(private val action: () -> Unit) : View.OnClickListener {
    override fun onClick(it: View) {
        TrackAspect.updateLastVisibleTrackContext(it)
        // Runs before the click is recorded, so if it throws, neither tracker sees the click.
        action.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
        TrackAspect.trackViewClick(it)
    }
}
