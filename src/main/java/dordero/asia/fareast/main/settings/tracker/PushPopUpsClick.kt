/*
 * Tracking event model named PushPopUpsClick with one ButtonName value tagged for collection,
 * which keeps its initial string until setButtonName overwrites it.
 */
package dordero.asia.fareast.main.settings.tracker

import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel
import com.cyvetec.library.tracker.annotation.CollectKey

class PushPopUpsClick : AbroadBaseTrackModel("PushPopUpsClick") {

    @CollectKey(key = "ButtonName")
    private var ButtonName = "无"
    fun setButtonName(str: String) {
        this.ButtonName = str
    }

    companion object{
        const val EventName = "PushPopUpsClick"
    }
}
