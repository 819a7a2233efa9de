/*
 * Defines the HomeRecomdRecItemImp tracking event, which records the current page and item name
 * and replaces the base sample ratio.
 */
package dordero.asia.fareast.tracker.common.track.model

import com.cyvetec.library.tracker.annotation.CollectKey
import com.cyvetec.library.tracker.api.BaseTrackModel

class HomeRecomdRecItemImpModel : BaseTrackModel(EventName) {
    companion object {
        const val EventName = "HomeRecomdRecItemImp"
    }

    @CollectKey(key = "Curpage")
    private var Curpage: String = "无"

    @CollectKey(key = "ItemName")
    private var ItemName: String = "无"

    /**
     * Replaces the base class's sample ratio with a fixed 4 for this event only.
     */
    override fun sampleRatio(): Int {
        return 4
    }
}
