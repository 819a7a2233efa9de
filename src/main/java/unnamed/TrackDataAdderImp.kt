/*
 * Passes each key-value pair to ViewTrackContextHelper for the held view and returns itself, so
 * calls can chain.
 */
package unnamed

import android.view.View
import com.cyvetec.library.collector.trackcontext.ViewTrackContextHelper

internal class TrackDataAdderImp(val trackedView: View) : TrackDataAdder {

    override fun addData(key: String?, value: Any?): TrackDataAdder = addTrackData(key, value)

    /**
     * apply returns this same instance once the helper call finishes.
     */
    fun addTrackData(key: String?, value: Any?): TrackDataAdderImp =
            apply {
                ViewTrackContextHelper.addData(trackedView, key, value)
            }
}
