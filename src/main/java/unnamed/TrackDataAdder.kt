/*
 * Interface for adding key-value data in a chain, plus a factory that picks the implementation.
 */
package unnamed

import android.view.View

interface TrackDataAdder {
    /**
     * TRACKTAG: 添加数据
     */
    fun addData(key: String?, value: Any?): TrackDataAdder

    companion object {
        fun create(view: View?): TrackDataAdder {
            // A null view yields the do-nothing singleton.
            return if (view == null) InvalidITrackDataAdder else TrackDataAdderImp(view)
        }
    }
}
