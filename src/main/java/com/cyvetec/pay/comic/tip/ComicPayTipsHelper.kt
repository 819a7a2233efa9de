/*
 * Shows a tip bar pinned to the bottom of an activity's content frame, and removes it again.
 * Showing skips if a view tagged comic_pay_tips already exists, so each content frame holds at
 * most one bar; the bar's button click is reported to Sensors tracking. Hiding finds the bar by
 * the same tag. The tag and the single animStream are the state both paths share.
 */
package com.cyvetec.pay.comic.tip

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cyvetec.client.library.pay.R
import com.cyvetec.library.businessbase.ui.BaseActivity
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.ui.KKTextView
import com.cyvetec.library.ui.manager.IViewAnimStream
import com.cyvetec.library.ui.manager.ViewAnimStream
import com.cyvetec.pay.comic.layer.base.model.LayerData
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

object ComicPayTipsHelper {

    /**
     * Holds only the most recently built animation, and hiding dismisses that one.
     */
    private var animStream: IViewAnimStream?=null

    @JvmStatic
    fun showTipsOnComicBottom(activity: Activity?, data: LayerData?, text: String) {
        val decorView = activity?.findViewById<View>(android.R.id.content) as? ViewGroup
        if (decorView?.findViewWithTag<View>("comic_pay_tips") != null) {
            return
        }
        val tipsView = LayoutInflater.from(activity).inflate(R.layout.comic_ahead_tips_view, null)
        tipsView.findViewById<KKTextView>(R.id.content).text = text
        tipsView.findViewById<KKTextView>(R.id.button).setOnClickListener{
            trackTipsClick(it)
        }
        tipsView.tag = "comic_pay_tips"
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 51.dpToPx())
        layoutParams.gravity = Gravity.BOTTOM
        decorView?.addView(tipsView, layoutParams)
        // The slide starts 51dp down, the bar's own height, and ends at 0 over 300 ms, so the bar
        // rises in from below the bottom edge.
        animStream = ViewAnimStream.buildAnim().dsl(tipsView)
            .slideIn(51.dpToPx().toFloat(), 0f).duration(300)
        animStream?.show()

    }

    private fun trackTipsClick(view: View){
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @JvmStatic
    fun hideTipsOnComicBottom(activity: BaseActivity?) {
        val decorView = activity?.findViewById<View>(android.R.id.content) as? ViewGroup
        val tipsView = decorView?.findViewWithTag<View>("comic_pay_tips")
        // The removal is posted to the bar's queue, so it runs after pending work on that view
        // rather than during this call.
        tipsView?.post { removeTipsView(decorView, tipsView) }
    }

    private fun removeTipsView(decorView: ViewGroup?, tipsView: View){
        animStream?.dismiss()
        decorView?.removeView(tipsView)
    }


}
