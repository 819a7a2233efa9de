/*
 * Answers a hybrid page that asks whether AdManager's TradPlus reward-video platform has an ad
 * ready. Only ad_pos_id is checked, and only for presence, so a missing or empty value gets code
 * 400. ad_type and context_id are read but never used.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event

import com.cyvetec.library.abroad.adapi.AdManager
import com.cyvetec.library.base.utils.GsonUtil
import com.library.hybrid.sdk.permission.PermissionLevel
import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor
import org.json.JSONObject

/**
 * 广告准备好的视频
 * @packageName dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event
 */
class AdIsReadyVideoEvent(processor: EventProcessor) : Event(processor, PermissionLevel.OPEN) {

    override fun handle(callbackName: String?, json: JSONObject?) {
        val adPosId = json?.optString("ad_pos_id")
        val adType = json?.optString("ad_type")
        val contextId = json?.optString("context_id")

        if (adPosId.isNullOrEmpty()) {
            this.sendResponse(callbackName, buildCodeResponse(400, "ad_pos_id is null", null))
            return
        }

        val tradPlusPlatFrom = AdManager.getInstance().getTradPlusPlatFrom()

        // The status is 1 only when a platform exists and reports itself ready. A null platform
        // gives 0, the same as not ready.
        val isReady = tradPlusPlatFrom?.let {
            if (it.isReady()) 1 else 0
        } ?: 0

        val adInfo = GsonUtil.toJson(tradPlusPlatFrom?.getAdInfo())

        val jsonObject = JSONObject().apply {
            put("status", isReady)
            put("extra", adInfo)
        }

        this.sendResponse(callbackName, okResponse(jsonObject))
    }

    companion object

}
