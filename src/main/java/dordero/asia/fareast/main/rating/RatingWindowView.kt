/*
 * Parameterless analytics event, tracked by ScoreENDialog.show before the rating dialog opens.
 */
package dordero.asia.fareast.main.rating

import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel

class RatingWindowView : AbroadBaseTrackModel(EventName) {
    companion object {
        const val EventName = "RatingWindowView"
    }

}
