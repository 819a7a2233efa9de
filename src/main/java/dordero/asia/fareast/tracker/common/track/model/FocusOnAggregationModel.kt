/*
 * Defines the FocusOnAggregation tracking event for following or unfollowing a collection. It
 * records the page, the action, the collection's ID and name, and the aggregation type, all
 * starting as "无".
 */
package dordero.asia.fareast.tracker.common.track.model

import com.cyvetec.library.tracker.annotation.CollectKey
import com.cyvetec.library.tracker.api.BaseTrackModel

class FocusOnAggregationModel : BaseTrackModel(EventName) {
    companion object {
        const val EventName = "FocusOnAggregation"

        /**
         * The two allowed Action values: follow and unfollow.
         */
        const val ACTION_SUBSCRIBE = "关注"
        const val ACTION_UNSUBSCRIBE = "取消关注"
    }

    @CollectKey(key = "TriggerPage")
    private var TriggerPage: String = "无"

    @CollectKey(key = "Action")
    private var Action: String = "无"

    @CollectKey(key = "CollectionID")
    private var CollectionID: String = "无"

    @CollectKey(key = "CollectionName")
    private var CollectionName: String = "无"

    @CollectKey(key = "AggregationType")
    private var AggregationType: String = "无"
}
