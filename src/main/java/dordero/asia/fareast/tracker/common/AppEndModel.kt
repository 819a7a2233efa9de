/*
 * Sends an AppEnd event; trackAppEnd is the only way to build one, and it immediately calls
 * with(null) and then track().
 */
package dordero.asia.fareast.tracker.common

import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel

class AppEndModel private constructor(private val EndWay : Int, private val StayTime : Long) : AbroadBaseTrackModel("AppEnd") {

    companion object {

        fun trackAppEnd(endWay: Int, stayTime: Long) {
            AppEndModel(endWay, stayTime).with(null).track()
        }
    }

}
