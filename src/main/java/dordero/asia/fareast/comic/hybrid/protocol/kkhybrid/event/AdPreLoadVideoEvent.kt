/*
 * Asks AdManager's TradPlus platform to preload a reward-video ad for ad_pos_id, then reports the
 * load result to the hybrid page through the callback. Only ad_pos_id is required. ad_type and
 * context_id are read but not passed on. When there is no platform, nothing is loaded and no
 * response is ever sent.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event

import com.cyvetec.library.abroad.adapi.AdManager
import com.cyvetec.library.abroad.adapi.api.AdError
import com.cyvetec.library.abroad.adapi.api.AdInfo
import com.cyvetec.library.abroad.adapi.api.AdListener
import com.cyvetec.library.abroad.adapi.api.AllAdLoadListener
import com.library.hybrid.sdk.permission.PermissionLevel
import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor
import org.json.JSONObject

/**
 * 预加载广告视频
 * @packageName dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event
 */
class AdPreLoadVideoEvent(private val processor: EventProcessor) : Event(processor, PermissionLevel.OPEN) {
    override fun handle(callbackName: String?, json: JSONObject?) {
        val adPosId = json?.optString("ad_pos_id")
        val adType = json?.optString("ad_type")
        val contextId = json?.optString("context_id")

        // optString gives an empty string for an absent key, so an absent ad_pos_id and an empty
        // one are both rejected here.
        if (adPosId.isNullOrEmpty()) {
            this.sendResponse(callbackName, buildCodeResponse(400, "ad_pos_id is null", null))
            return
        }

        // loadAd creates the platform's ad, so the listener is attached after it. The listener
        // answers on the same callbackName: ok once the ad has loaded, or code 400 with the
        // platform's error message on failure.
        val adPlatform = AdManager.getInstance().getTradPlusPlatFrom()
        // adPosId fills both of loadAd's id arguments, and an empty map goes in as the extra
        // parameters.
        adPlatform?.loadAd(processor.context, adPosId, adPosId, hashMapOf(), object : AllAdLoadListener {
            // All three load-listener callbacks are left empty, so the page's answer comes only
            // from the AdListener below.
            override fun onAdAllLoaded(loaded: Boolean) {}

            override fun oneLayerLoaded(adInfo: AdInfo) {}

            override fun oneLayerLoadFailed(adInfo: AdInfo) {}
        })
        adPlatform?.setAdListener(object : AdListener {
            override fun onAdLoaded(adInfo: AdInfo) {
                this@AdPreLoadVideoEvent.sendResponse(callbackName, okResponse(null))
            }

            override fun onAdFailed(adError: AdError) {
                this@AdPreLoadVideoEvent.sendResponse(callbackName, buildCodeResponse(400, adError.errorMsg, null))
            }
        })
    }

    companion object

}
