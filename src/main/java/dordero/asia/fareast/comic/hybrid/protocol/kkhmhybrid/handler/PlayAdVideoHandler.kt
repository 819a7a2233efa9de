/*
 * Shows a rewarded video ad at the page's ad_pos_id and reports its progress back to the page.
 * handleEvent checks the request and decodes the extra JSON twice: once into Extra for tracking
 * fields, and once into RewardVideoExtra for the ad request. It then installs a listener on the ad
 * proxy from AdManager and shows the ad on the presenter's Activity. Each listener callback sends
 * one numeric status through sendSuccessResponse. The start, close and video-end callbacks also
 * send tracking events.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import android.app.Activity
import com.dordero.asia.fareast.common.track.ad.IncentiveVideoClose
import com.dordero.asia.fareast.common.track.ad.IncentiveVideoOpen
import com.dordero.asia.fareast.common.track.ad.IncentiveVideoSuccesssfully
import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.cyvetec.library.abroad.adapi.AdManager
import com.cyvetec.library.abroad.adapi.api.AdError
import com.cyvetec.library.abroad.adapi.api.AdInfo
import com.cyvetec.library.abroad.adapi.api.AdListener
import com.cyvetec.library.abroad.adapi.api.RewardVideoExtra
import com.cyvetec.library.abroad.adapi.api.RewardVideoParams
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.util.toSafeString
import org.json.JSONException

@HybridEvent
class PlayAdVideoHandler : AbsAdHandler() {

    @Throws(JSONException::class)
    override fun handleEvent(request: Request, callback: EventCallback) {
        // Null params get a BLANK_FIELD error that names ad_pos_id, so the non-null reads below
        // only run with params present.
        if (request.params == null) {
            sendResponse(ErrorMessage.BLANK_FIELD.code, ResourcesUtils.getString(ErrorMessage.BLANK_FIELD.resId, "ad_pos_id"))
            return
        }
        // When checkAdPosId returns false, the handler stops here and never touches the ad proxy.
        if (!checkAdPosId(request)) return
        val contextId = request.params!!.optString("context_id")
        val adPosId = request.params!!.getString("ad_pos_id")
        val extra = request.params!!.optString("extra")
        // mExtra may be null, so every tracking field below reads it with safe calls and falls
        // back to defaults.
        val mExtra: Extra? = GsonUtil.fromJson(extra, Extra::class.java)
        val adManager = AdManager.getInstance()
        // If getTradPlusPlatFrom returns null, both the listener setup and showAd are skipped by
        // the safe calls, and no status is sent to the page.
        val adVideoProxy = adManager.getTradPlusPlatFrom()
        val rewardVideoExtra = GsonUtil.fromJson(extra, RewardVideoExtra::class.java)
        val param: RewardVideoParams = RewardVideoParams(contextId, adPosId, rewardVideoExtra)
        param.setContext(presenter.getContext()!!)
        // Shared by the start and close callbacks. For example, a start at 1000 ms and a close at
        // 31000 ms gives a stay time of 30000 ms.
        var videoStartTime = 0L
        // The listener is set before showAd is called, so it is already in place when the ad's
        // callbacks fire.
        adVideoProxy?.setAdListener(object : AdListener {
            override fun onAdVideoStart(adInfo: AdInfo) {
                videoStartTime = System.currentTimeMillis()
                IncentiveVideoOpen().apply {
                    setAdId(adInfo.adUnitId.toSafeString())
                    setAdsPosition(mExtra?.adsPosition.toSafeString())
                    setAdsType(mExtra?.adsType.toSafeString())
                    // When mExtra or its adsSerialNumber is null, the tracking event gets -99999L.
                    setAdSerialNumber(mExtra?.adsSerialNumber ?: -99999L)
                }.with(presenter.getContext())
                        .track()
                // The start status carries the serialized AdInfo, so the page receives the ad
                // details along with STATUS_START.
                val infoJson = GsonUtil.toJsonObject(adInfo)
                sendSuccessResponse(buildStatusJson(STATUS_START, infoJson));
            }

            override fun onAdFailed(adError: AdError) {
                sendSuccessResponse(buildStatusJson(STATUS_FAILED));
            }


            override fun onAdClosed(adInfo: AdInfo) {
                // Tracking is skipped without a context, but the closed status is still sent to
                // the page.
                if (presenter != null && presenter.getContext() != null) {
                    IncentiveVideoClose().apply {
                        setStayTime(System.currentTimeMillis() - videoStartTime)
                        setAdId(adInfo.adUnitId.toSafeString())
                        setAdsPosition(mExtra?.adsPosition.toSafeString())
                        setAdsType(mExtra?.adsType.toSafeString())
                        setAdSerialNumber(mExtra?.adsSerialNumber ?: -99999L)
                    }.with(presenter.getContext())
                            .track()
                }
                sendSuccessResponse(buildStatusJson(STATUS_CLOSED));
            }


            override fun onAdClicked(adInfo: AdInfo) {
                sendSuccessResponse(buildStatusJson(STATUS_CLICKED));
            }

            override fun onAdVideoEnd(adInfo: AdInfo) {
                if (presenter != null && presenter.getContext() != null) {
                    IncentiveVideoSuccesssfully().apply {
                        setAdId(adInfo.adUnitId.toSafeString())
                        setAdsPosition(mExtra?.adsPosition.toSafeString())
                        setAdsType(mExtra?.adsType.toSafeString())
                        setAdSerialNumber(mExtra?.adsSerialNumber ?: -99999L)
                    }.with(presenter.getContext())
                            .track()
                }
                // Like start, the video-end status carries the serialized AdInfo. Failed, closed,
                // clicked and reward statuses carry no info.
                val infoJson = GsonUtil.toJsonObject(adInfo)
                sendSuccessResponse(buildStatusJson(STATUS_VIDEO_END, infoJson));
            }

            override fun onAdReward(adInfo: AdInfo) {
                sendSuccessResponse(buildStatusJson(STATUS_REWARD));
            }
        })
        adVideoProxy?.showAd(presenter.getContext() as Activity, adPosId)
    }

    /**
     * Returning true asks for handleEvent on the UI thread, where showAd runs against the
     * Activity.
     */
    override fun isUIThread(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the proxy that AdManager hands out. PreloadAdVideoHandler fetches it from the
        // same getTradPlusPlatFrom call.
        AdManager.getInstance().getTradPlusPlatFrom()?.onDestroy()
    }

    /**
     * These status codes, 0 to 5, go into buildStatusJson. PreloadAdVideoHandler reports its own
     * loaded status as 10.
     */
    companion object {
        private val STATUS_FAILED = 0
        private val STATUS_START = 1
        private val STATUS_CLOSED = 2
        private val STATUS_CLICKED = 3
        private val STATUS_VIDEO_END = 4
        private val STATUS_REWARD = 5;
    }
}
