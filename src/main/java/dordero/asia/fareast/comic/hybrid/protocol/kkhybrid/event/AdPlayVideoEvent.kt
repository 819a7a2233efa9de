/*
 * Shows a reward-video ad from AdManager's TradPlus platform for a hybrid page and streams the
 * ad's lifecycle back as ok responses on the same callbackName. handle checks context_id and
 * ad_pos_id, builds RewardVideoParams from them and from the extra JSON, and attaches a listener
 * that maps each ad event to a numeric status. It calls showAd only after that. onDestroy2 later
 * destroys whatever platform AdManager returns at that time.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event

import android.app.Activity
import com.cyvetec.library.abroad.adapi.AdManager
import com.cyvetec.library.abroad.adapi.api.AdError
import com.cyvetec.library.abroad.adapi.api.AdInfo
import com.cyvetec.library.abroad.adapi.api.AdListener
import com.cyvetec.library.abroad.adapi.api.RewardVideoExtra
import com.cyvetec.library.abroad.adapi.api.RewardVideoParams
import com.cyvetec.library.base.utils.GsonUtil
import com.library.hybrid.sdk.permission.PermissionLevel
import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor
import dordero.asia.fareast.librarybase.listener.OnDestroyListener
import org.json.JSONObject

/**
 * 广告播放视频
 * @packageName dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event
 */
class AdPlayVideoEvent(private val processor: EventProcessor) :
    Event(processor, PermissionLevel.OPEN), OnDestroyListener {


    override fun handle(callbackName: String?, json: JSONObject?) {
        val contextId = json?.optString("context_id")
        val adPosId = json?.optString("ad_pos_id")
        val adType = json?.optString("ad_type")
        val extra = json?.optString("extra")

        // optString returns an empty string for an absent key, so a missing id and an empty id
        // both fail this check. The 400 message echoes both values. ad_type and extra are not
        // required.
        if (contextId.isNullOrEmpty() || adPosId.isNullOrEmpty()) {
            this.sendResponse(
                callbackName,
                buildCodeResponse(400, "param not null check err! context_id=$contextId,ad_pos_id=$adPosId", null)
            )
            return
        }

        // When AdManager has no platform, setAdListener and showAd are both skipped through ?.,
        // and the page gets no response at all.
        val videoPlatform = AdManager.getInstance().getTradPlusPlatFrom()
        // 显示广告
        val videoParam = RewardVideoParams(
            contextId,
            adPosId,
            GsonUtil.fromJson(extra, RewardVideoExtra::class.java)
        ).apply {
            setContext(processor.context)
        }

        // AdPreLoadVideoEvent also sets a listener on this same platform. Each ad event sends its
        // own response, so one callbackName can receive several responses.
        videoPlatform?.setAdListener(object : AdListener {
            override fun onAdVideoStart(adInfo: AdInfo) {
                dispatchStatus(callbackName, STATUS_START)
            }

            override fun onAdFailed(adError: AdError) {
                dispatchStatus(callbackName, STATUS_FAILED)
            }

            override fun onAdClosed(adInfo: AdInfo) {
                dispatchStatus(callbackName, STATUS_CLOSED)
            }

            override fun onAdClicked(adInfo: AdInfo) {
                dispatchStatus(callbackName, STATUS_CLICKED)
            }

            override fun onAdVideoEnd(adInfo: AdInfo) {
                dispatchStatus(callbackName, STATUS_VIDEO_END)
            }

            override fun onAdReward(adInfo: AdInfo) {
                dispatchStatus(callbackName, STATUS_REWARD)
            }

        })

        // The cast needs the processor's context to be an Activity. Any other Context throws
        // ClassCastException here.
        videoPlatform?.showAd(processor.context as Activity, adPosId)
    }

    /**
     * Wraps the status as {"status": n} inside okResponse. For example, onAdReward sends status 5
     * and onAdFailed sends 0.
     */
    private fun dispatchStatus(callbackName: String?, status: Int) {
        val jsonObject = JSONObject().apply {
            put("status", status)
        }
        this.sendResponse(callbackName, okResponse(jsonObject))
    }


    /**
     * Looks the platform up again in AdManager instead of keeping a reference, and does nothing
     * when it is null.
     */
    override fun onDestroy2() {
        AdManager.getInstance().getTradPlusPlatFrom()?.onDestroy()
    }

    /**
     * Values sent to the page: 0 means failure, and 1 to 5 match the listener callbacks.
     */
    companion object {
        private const val STATUS_FAILED = 0
        private const val STATUS_START = 1
        private const val STATUS_CLOSED = 2
        private const val STATUS_CLICKED = 3
        private const val STATUS_VIDEO_END = 4
        private const val STATUS_REWARD = 5
    }

}
