package com.cyvetec.library.collector.trackcontext

import android.app.Activity

/**
 * Activity 的页面埋点上下文
 */
open class ActivityTrackContext(activity: Activity) : PageTrackContext<Activity>(activity) {
    init {
        TrackContextLinkManager.linkPage(activity, trackContext)
    }
}
