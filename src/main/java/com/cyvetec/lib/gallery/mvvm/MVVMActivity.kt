/*
 * Base FragmentActivity that reports page tracking through TrackAspect and keeps an
 * ActivityTrackContext created in onCreate. onStart notifies the context before the superclass
 * call. onResume and onPause report page open and close after it, and onDestroy reports
 * destruction before it. The defaults mark the page as not main, with an empty name and IGNORE
 * level, for subclasses to override.
 */
package com.cyvetec.lib.gallery.mvvm

import android.app.Activity
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.cyvetec.library.collector.trackcontext.ActivityTrackContext
import com.cyvetec.library.collector.trackcontext.IPageTrackContext
import com.cyvetec.library.collector.trackcontext.PageTrackContext
import com.cyvetec.library.tracker.route.Level

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

open class MVVMActivity : FragmentActivity(), IPageTrackContext<Activity> {

    /**
     * Stays null until onCreate runs, so the safe calls in onStart and in both data methods do
     * nothing before then.
     */
    private var trackContext: ActivityTrackContext? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackContext = ActivityTrackContext(this)
    }

    override fun onStart() {
        trackContext?.onStart()
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        TrackAspect.trackPageOpen(this)
    }

    override fun onPause() {
        super.onPause()
        TrackAspect.trackPageClose(this)
    }


    override fun onRestart() {
        super.onRestart()
    }


    override fun onDestroy() {
        TrackAspect.trackPageDestroy(this)
        super.onDestroy()
    }

    override fun isMainPage(): Boolean {
        return false
    }

    override fun getPageName(): String {
        return ""
    }

    override fun getPageLevel(): Level {
        return Level.IGNORE
    }

    override fun getPageContext(): PageTrackContext<Activity>? {
        // Gives null before onCreate.
        return trackContext as PageTrackContext<Activity>?
    }

    override fun addData2TrackContext(key: String?, model: Any?) {
        trackContext?.addData(key, model)
    }

    override fun addData2LastTrackContext(key: String?, model: Any?) {
        trackContext?.addDataForLastContext(key, model)
    }
}
