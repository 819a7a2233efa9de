/*
 * Defines the VisitCollectionDetails tracking event with seven String fields describing the
 * visited collection and where the visit came from. Each starts as "无". The event also replaces
 * the base class's track target.
 */
package dordero.asia.fareast.tracker.common.track.model

import com.cyvetec.library.tracker.annotation.CollectKey
import com.cyvetec.library.tracker.api.BaseTrackModel

class VisitCollectionDetailsModel : BaseTrackModel(EventName) {
    companion object {
        const val EventName = "VisitCollectionDetails"
    }

    @CollectKey(key = "TriggerPage")
    private var TriggerPage: String = "无"

    @CollectKey(key = "ReadUserRole")
    private var ReadUserRole: String = "无"

    @CollectKey(key = "CollectionID")
    private var CollectionID: String = "无"

    @CollectKey(key = "CollectionName")
    private var CollectionName: String = "无"

    @CollectKey(key = "TabModuleType")
    private var TabModuleType: String = "无"

    @CollectKey(key = "AggregationType")
    private var AggregationType: String = "无"

    @CollectKey(key = "CurPage")
    private var CurPage: String = "无"

    /**
     * Replaces the base class's track target with a fixed 5 for this event.
     */
    override fun trackTarget(): Int {
        return 5
    }

}
