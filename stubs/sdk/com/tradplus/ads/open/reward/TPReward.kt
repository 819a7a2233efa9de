// Stand-in for TradPlus's rewarded ad (com.tradplus.ads.open.reward.TPReward). It serves a local ad:
// loadAd loads it (failing while the SDK is not initialized or the unit id is empty), showAd plays
// it through. Every callback arrives on the main thread, later than the call that caused it, in
// the order of a real rewarded ad: start load, layer start, layer loaded, onAdLoaded, all loaded;
// then on show impression, video start, video end, reward, closed.
package com.tradplus.ads.open.reward

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.LoadAdEveryLayerListener
import com.tradplus.ads.open.TradPlusSdk
import java.util.Locale
import java.util.UUID

class TPReward(context: Context, private val adUnitId: String) {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val customParams = HashMap<String, Any?>()
    private var sceneId: String? = null
    private var loadListener: LoadAdEveryLayerListener? = null
    private var rewardListener: RewardAdListener? = null
    private var loadedAd: TPAdInfo? = null
    private var loading = false
    private var destroyed = false

    fun entryAdScenario(sceneId: String) {
        this.sceneId = sceneId
    }

    fun setCustomParams(params: Map<String, Any?>?) {
        customParams.clear()
        if (params != null) customParams.putAll(params)
    }

    fun setAllAdLoadListener(listener: LoadAdEveryLayerListener?) {
        loadListener = listener
    }

    fun setAdListener(listener: RewardAdListener?) {
        rewardListener = listener
    }

    fun loadAd() {
        if (destroyed || loading || loadedAd != null) return
        loading = true
        val start = SystemClock.elapsedRealtime()
        mainHandler.post {
            loading = false
            if (destroyed) return@post
            val info = newAdInfo()
            val error = when {
                !TradPlusSdk.getIsInit() -> TPAdError(ERROR_NOT_INIT, "TradPlus SDK is not initialized")
                adUnitId.isEmpty() -> TPAdError(ERROR_NO_UNIT_ID, "Ad unit id is empty")
                else -> null
            }
            loadListener?.onAdStartLoad(adUnitId)
            loadListener?.oneLayerLoadStart(info)
            if (error != null) {
                loadListener?.oneLayerLoadFailed(error, info)
                rewardListener?.onAdFailed(error)
                loadListener?.onAdAllLoaded(false)
                return@post
            }
            info.loadTime = SystemClock.elapsedRealtime() - start
            loadedAd = info
            loadListener?.oneLayerLoaded(info)
            rewardListener?.onAdLoaded(info)
            loadListener?.onAdAllLoaded(true)
        }
    }

    fun isReady(): Boolean = !destroyed && loadedAd != null

    /** Plays the loaded ad once; a second show needs a new load. */
    fun showAd(activity: Activity, sceneId: String?) {
        if (destroyed) return
        val ad = loadedAd
        if (ad == null) {
            val info = newAdInfo()
            mainHandler.post {
                rewardListener?.onAdVideoError(info, TPAdError(ERROR_NOT_READY, "No ad is ready to show"))
            }
            return
        }
        loadedAd = null
        if (sceneId != null) ad.sceneId = sceneId
        mainHandler.post {
            val listener = rewardListener
            if (destroyed || listener == null) return@post
            listener.onAdImpression(ad)
            listener.onAdVideoStart(ad)
            listener.onAdVideoEnd(ad)
            listener.onAdReward(ad)
            listener.onAdClosed(ad)
        }
    }

    fun onDestroy() {
        destroyed = true
        loadedAd = null
        loadListener = null
        rewardListener = null
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun newAdInfo() = TPAdInfo().apply {
        tpAdUnitId = this@TPReward.adUnitId
        adUnitId = this@TPReward.adUnitId
        adSourceName = SOURCE_NAME
        sceneId = this@TPReward.sceneId
        requestId = UUID.randomUUID().toString()
        isoCode = Locale.getDefault().country
        amount = 1
        rewardNumber = 1
    }

    private companion object {
        const val ERROR_NOT_INIT = 1
        const val ERROR_NO_UNIT_ID = 2
        const val ERROR_NOT_READY = 3
        const val SOURCE_NAME = "local"
    }
}
