/*
 * Declares a PageClose event with ContentType, ContentId and StayTime collected under keys
 * matching their field names; the defaults are "无" and -99999.
 */
package dordero.asia.fareast.tracker.common

import com.cyvetec.library.tracker.annotation.CollectKey
import com.cyvetec.library.tracker.api.BaseTrackModel

class CommonPageCloseModel : BaseTrackModel(EventName) {
    companion object {
        const val EventName = "PageClose"
    }

    @CollectKey(key = "ContentType")
    private var ContentType = "无"

    @CollectKey(key = "ContentId")
    private var ContentId = -99999L

    @CollectKey(key = "StayTime")
    private var StayTime = -99999L
}
