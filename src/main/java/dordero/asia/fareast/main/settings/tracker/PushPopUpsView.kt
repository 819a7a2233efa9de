/*
 * Event model named PushPopUpsView that declares no fields of its own, only its event name, which
 * EventName also exposes.
 */
package dordero.asia.fareast.main.settings.tracker

import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel

class PushPopUpsView : AbroadBaseTrackModel("PushPopUpsView") {

    companion object{
        const val EventName = "PushPopUpsView"
    }
}
