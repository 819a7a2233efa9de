/*
 * Tracker factory that wraps each incoming event object, which may be null, in a new
 * KKCollectTrack instance.
 */
package dordero.asia.fareast.tracker.common.track

import com.cyvetec.library.tracker.api.ITracker
import com.cyvetec.library.tracker.api.ITrackerFacade

import dordero.asia.fareast.tracker.common.track.sonsor.KKCollectTrack

class CollectorTrackFacade : ITrackerFacade {
    override fun newTracker(event: Any?): ITracker {
        return KKCollectTrack(event)
    }
}
