/*
 * Defines the RankingPagePV tracking event with a triggering page and a content name, both
 * starting as "无".
 */
package dordero.asia.fareast.tracker.common.track.model

import com.cyvetec.library.tracker.annotation.CollectKey
import com.cyvetec.library.tracker.api.BaseTrackModel

class RankingPagePVModel : BaseTrackModel(EventName) {
    companion object {
        const val EventName = "RankingPagePV"
        /**
         * Holds the same text as the ContentName annotation key below, though that annotation
         * writes the literal instead.
         */
        const val KEY_CONTENT_NAME = "ContentName"
    }

    @CollectKey(key = "TriggerPage")
    private var TriggerPage: String = "无"

    @CollectKey(key = "ContentName")
    private var ContentName: String = "无"
}
