/*
 * Defines the VisitRedeemCode event, passing its name as a literal because it has no EventName
 * constant.
 */
package dordero.asia.fareast.tracker.common.track.model

import com.cyvetec.library.tracker.annotation.CollectKey
import com.cyvetec.library.tracker.api.BaseTrackModel

class VisitRedeemCodeModel : BaseTrackModel("VisitRedeemCode") {

    @JvmField
    @CollectKey(key = "GenderType")
    var GenderType: String = "无"

}
