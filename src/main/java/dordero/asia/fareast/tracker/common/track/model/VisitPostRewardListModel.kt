/*
 * Defines an event model that has only a name and no collected fields.
 */
package dordero.asia.fareast.tracker.common.track.model

import com.cyvetec.library.tracker.api.BaseTrackModel

class VisitPostRewardListModel : BaseTrackModel(EventName) {
    companion object {
        const val EventName = "VisitPostRewardList"
    }
}
