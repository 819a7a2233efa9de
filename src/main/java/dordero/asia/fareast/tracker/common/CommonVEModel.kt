/*
 * Declares a ContentView event with seven @CollectKey fields; the text fields default to "无" and
 * the two position fields to -99999.
 */
package dordero.asia.fareast.tracker.common

import com.cyvetec.library.tracker.annotation.CollectKey
import com.cyvetec.library.tracker.api.BaseTrackModel

class CommonVEModel : BaseTrackModel(EventName) {
    companion object {
        const val EventName = "ContentView"
    }

    @CollectKey(key = "EleSign")
    private var EleSign = "无"

    @CollectKey(key = "CurBlock")
    private var CurBlock = "无"

    @CollectKey(key = "BlockPos")
    private var BlockPos = -99999

    @CollectKey(key = "ContentType")
    private var ContentType = "无"

    /**
     * The key ContentId differs in case from the field name ContentID.
     */
    @CollectKey(key = "ContentId")
    private var ContentID = "无"

    @CollectKey(key = "ContentPos")
    private var ContentPos = -99999

    @CollectKey(key = "CurPage")
    private var CurPage = "无"
}
