/*
 * Sends events to KKTrackAPI, each at most once per canTrack grant. dispatchEvent drops events
 * whose canTrack is false and clears the flag before sending. It then chooses the sending method
 * from trackTime and the multi-track flag.
 */
package dordero.asia.fareast.tracker.common.track.horadric.generator

import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.tracker.model.Event
import com.cyvetec.library.tracker.sdk.KKTrackAPI
import com.cyvetec.library.tracker.viewer.TrackViewerDataManager

/**
 * TrackProxy.kt
 */

object TrackProxy {

    private val TAG = TrackProxy::class.java.simpleName

    private var multiTrackEnabled = false

    fun setMultiTrackEnabled(multiTrackEnabled: Boolean) {
        this.multiTrackEnabled = multiTrackEnabled
    }

    fun dispatchEvent(event: Event) {
        if (LogUtils.debugEnabled) {
            // With debug logging on, the multi-track flag is forced on at every dispatch, so every
            // event whose trackTime is not 0 takes the multiTrackEvent path.
            multiTrackEnabled = true
            LogUtils.debug(TAG, "cacheManager : trackServer eventName : " + event.eventName + " canTrack : " + event.canTrack )
        }

        if (!event.canTrack) {
            return
        }

        // Clearing the flag means a repeated dispatch of the same event returns early until
        // canTrack is set again.
        event.canTrack = false

        if (LogUtils.debugEnabled) {
            LogUtils.debug("trackSuccess", "eventName : ", event.eventName, " refPage : ", event.position?.refPage, " actPage : ", event.position?.actPage, " extra : ", event?.content?.extraJson?.toString())
            TrackViewerDataManager.addEvent(event)
        }

        if (event.trackTime == 0) { //立即上报
            KKTrackAPI.getInstance().realTrackEvent(event)
        } else if (event.trackTime == 2 || multiTrackEnabled) {
            KKTrackAPI.getInstance().multiTrackEvent(false, event)
        } else {
            KKTrackAPI.getInstance().trackEvent(event)
        }
    }
}
