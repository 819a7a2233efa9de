/*
 * Tracking event model named AllowPush with one OperationType value tagged for collection, which
 * keeps its initial string until setOperationType replaces it.
 */
package dordero.asia.fareast.main.settings.tracker

import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel
import com.cyvetec.library.tracker.annotation.CollectKey

class AllowPush : AbroadBaseTrackModel("AllowPush") {

    @CollectKey(key = "OperationType")
    private var OperationType = "无"

    fun setOperationType(str: String) {
        OperationType = str
    }

    companion object{
        const val EventName = "AllowPush"
    }
}
