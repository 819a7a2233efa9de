/*
 * Holder for the row shown when the user is not logged in. Its init makes it the login button's
 * click listener once, at construction. Each click is wrapped by the same track-context update and
 * click-tracking calls that the notification holders use.
 */
package com.cyvetec.comic.lib.message.adapter.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.comic.lib.message.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

class NotLoginHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    init {
        itemView.findViewById<TextView>(R.id.account_login_btn).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        TrackAspect.updateLastVisibleTrackContext(v)
        when (v.id) {
            R.id.account_login_btn -> {
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        TrackAspect.trackViewClick(v)
    }
}
