/*
 * Asks the ad proxy to load a rewarded ad for an ad_pos_id ahead of playback. The request is
 * checked the same way as in PlayAdVideoHandler. Extra data carrying the user id and a task id
 * goes to loadAd. The page gets status 10 when a layer loads or when all layers report loaded.
 * Nothing is sent when the proxy is null or loading fails.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.cyvetec.library.abroad.adapi.AdManager
import com.cyvetec.library.abroad.adapi.api.AdInfo
import com.cyvetec.library.abroad.adapi.api.AllAdLoadListener
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager
import org.json.JSONException

@HybridEvent
class PreloadAdVideoHandler : AbsAdHandler() {

    @Throws(JSONException::class)
    override fun handleEvent(request: Request, callback: EventCallback) {
        if (request.params == null) {
            sendResponse(ErrorMessage.BLANK_FIELD.code, ResourcesUtils.getString(ErrorMessage.BLANK_FIELD.resId, "ad_pos_id"))
            return
        }
        if (!checkAdPosId(request)) return
        val adId = request.params!!.getString("ad_pos_id")
        val contextId = request.params!!.optString("context_id")
        val extra = request.params!!.optString("extra")
        val mExtra: Extra? = GsonUtil.fromJson(extra, Extra::class.java)
        val adProxy = AdManager.getInstance().getTradPlusPlatFrom()
        if (adProxy != null) {
            // For example, a taskId of 42 gives custom_data {"task_id":42}. When mExtra or taskId
            // is null, string templating writes {"task_id":null}.
            val extraMap = hashMapOf(
                    "user_id" to AccountManager.getUserId().toString(),
                    "custom_data" to "{\"task_id\":${mExtra?.taskId}}"
            )
            // adId is passed in both id positions of loadAd.
            adProxy.loadAd(presenter.getContext()!!,adId,adId,extraMap,object :AllAdLoadListener{
                override fun onAdAllLoaded(isAdLoaded: Boolean) {
                    // When isAdLoaded is false, nothing is sent, so the page learns of no failure
                    // here.
                    if (isAdLoaded) {
                        sendSuccessResponse(buildStatusJson(10));
                    }
                }

                // Failures of single layers are ignored, and no status reaches the page.
                override fun oneLayerLoadFailed(adInfo: AdInfo) {

                }

                override fun oneLayerLoaded(adInfo: AdInfo) {
                    // Every loaded layer sends status 10. Together with onAdAllLoaded, the page
                    // can receive 10 more than once for one request.
                    sendSuccessResponse(buildStatusJson(10));
                }

            })
        }
    }

    override fun isUIThread(): Boolean {
        return true
    }

    companion object

}
