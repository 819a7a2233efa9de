/*
 * Wraps CollectEventTrack calls that all use the "ResultEvent" event name, either building content
 * params from a result type or passing given ones through.
 */
package dordero.asia.fareast.tracker.common.track.horadric.proxy

import com.cyvetec.library.collector.model.CollectItem
import com.cyvetec.library.tracker.ContentParams
import com.cyvetec.library.tracker.TrackContext

import dordero.asia.fareast.tracker.common.track.horadric.CollectEventTrack

class CollectTracker {
    fun trackResultEvent(context: TrackContext?, resultType: String?, result: Any?) {
        trackResultEventWithItems(context, resultType, result, null)
    }

    fun trackResultEventWithItems(context: TrackContext?, resultType: String?, result: Any?, collectItems: List<CollectItem>?) {
        val contentParams = ContentParams()
        // A null resultType leaves the params empty instead of storing a null value.
        resultType?.let {
            contentParams.addData("resultType", it)
        }
        // A null context is replaced by a fresh TrackContext here, whereas trackResultParams
        // passes its context on unchanged.
        CollectEventTrack.trackWithItems(context ?: TrackContext(), "ResultEvent", contentParams, result, collectItems)
    }

    fun trackResultParams(context: TrackContext?, contentParams: ContentParams?) {
        CollectEventTrack.track(context, "ResultEvent", contentParams)
    }
}
