/*
 * Sends search tracking calls through SearchTracker using the data provider. It records a page
 * view with the referrer when the lifecycle reaches ON_CREATE, and runs an input check for each
 * non-empty keyword passed to trackSearch.
 */
package com.cyvetec.librarysearch.refactor.controller

import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.librarysearch.refactor.tacker.SearchTracker

class SearchTrackController : SearchBaseController {

    constructor(delegate: SearchDelegate) : super(delegate)

    companion object {

    }

    fun setTracking(tracking: Boolean) {
        this.tracking = tracking
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        if (LogUtil.debugEnabled) {
            LogUtil.log("SearchTrackController", "onCreate")
        }
        SearchTracker.trackPageView(delegate.dataProvider.referrer)
    }

    fun trackSearch(searchKeyword: String?) {
        if (TextUtils.isEmpty(searchKeyword)) {
            return
        }

        // The !! holds here because TextUtils.isEmpty is true for null, so a null keyword has
        // already returned.
        SearchTracker.validateInput(delegate.dataProvider.keyword, searchKeyword!!)
    }

    fun reset() {
    }

    private var tracking: Boolean = false
}
