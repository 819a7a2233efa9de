package com.cyvetec.library.collector.trackcontext

import androidx.fragment.app.Fragment

/**
 * Fragment 的页面埋点上下文，父上下文为所在 Activity 的上下文
 */
open class FragmentTrackContext(fragment: Fragment) : PageTrackContext<Fragment>(fragment) {
    init {
        TrackContextLinkManager.linkPage(fragment, trackContext)
        trackContext.parentTrackContext = TrackContextLinkManager.findTrackContextByContext(fragment.activity)
    }
}
