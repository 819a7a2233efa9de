/*
 * Defines the CreatingCollections tracking event: editor, triggering page, collection and
 * aggregation type. String fields start as "无" and the editor ID starts at 0.
 */
package dordero.asia.fareast.tracker.common.track.model

import com.cyvetec.library.tracker.annotation.CollectKey
import com.cyvetec.library.tracker.api.BaseTrackModel

class CreatingCollectionsModel : BaseTrackModel(EventName) {
    companion object {
        const val EventName = "CreatingCollections"
    }

    /**
     * Unlike the String IDs beside it this is a Long, so an unset editor reports 0 rather than
     * "无".
     */
    @CollectKey(key = "EditorUID")
    private var EditorUID: Long = 0

    @CollectKey(key = "TriggerPage")
    private var TriggerPage: String = "无"

    @CollectKey(key = "CollectionID")
    private var CollectionID: String = "无"

    @CollectKey(key = "AggregationType")
    private var AggregationType: String = "无"
}
