/*
 * Declares a ClickButton event whose Module and FirstLabelName values are collected through
 * @CollectKey; both start as "无".
 */
package dordero.asia.fareast.tracker.common

import com.cyvetec.library.tracker.annotation.CollectKey
import com.cyvetec.library.tracker.api.BaseTrackModel

/**
 * 点击埋点
 */
class CommonClickModel : BaseTrackModel(EventName) {
    companion object {
        const val EventName = "ClickButton"
    }

    @CollectKey(key = "Module")
    private var Module = "无"

    @CollectKey(key = "FirstLabelName")
    private var FirstLabelName = "无"
}
