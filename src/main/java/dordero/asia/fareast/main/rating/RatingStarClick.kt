/*
 * Analytics event for a tap on a rating star, carrying the star count under the key ClickStar.
 */
package dordero.asia.fareast.main.rating

import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel
import com.cyvetec.library.tracker.annotation.CollectKey

/**
 * 埋点
 */
class RatingStarClick : AbroadBaseTrackModel(EventName) {
    companion object {
        const val EventName = "RatingStarClick"
    }

    //Param 满意度（点击的星星数）
    @CollectKey(key = "ClickStar")
    private var ClickStar: Int = -99999


    fun setClickStar(star: Int) {
        this.ClickStar = star
    }
}
