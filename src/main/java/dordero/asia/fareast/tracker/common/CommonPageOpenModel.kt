/*
 * Declares a PageOpen event collecting ContentType and ContentId, with the same keys and defaults
 * as CommonPageCloseModel but no StayTime.
 */
package dordero.asia.fareast.tracker.common

import com.cyvetec.library.tracker.annotation.CollectKey
import com.cyvetec.library.tracker.api.BaseTrackModel

class CommonPageOpenModel : BaseTrackModel(EventName) {
    companion object {
        const val EventName = "PageOpen"
    }

    @CollectKey(key = "ContentType")
    private var ContentType = "无"

    @CollectKey(key = "ContentId")
    private var ContentId = -99999L
}
