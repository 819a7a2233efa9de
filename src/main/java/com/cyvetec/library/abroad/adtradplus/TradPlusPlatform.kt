/*
 * Adapts the TradPlus rewarded-video SDK to IAdPlatform. init runs a privacy-region check and
 * starts the SDK from its success callback. loadAd builds one TPReward and forwards each layer's
 * load result. setAdListener then hooks playback and reward events onto that same instance, and
 * showAd and isReady query it. Each TradPlus callback is converted to AdInfo or AdError before it
 * reaches the caller.
 */
package com.cyvetec.library.abroad.adtradplus

import android.app.Activity
import android.content.Context
import android.util.Log

import com.cyvetec.library.abroad.adapi.api.AdError
import com.cyvetec.library.abroad.adapi.api.AdInfo
import com.cyvetec.library.abroad.adapi.api.AdListener
import com.cyvetec.library.abroad.adapi.api.AdOnPrivacyRegionListener
import com.cyvetec.library.abroad.adapi.api.AllAdLoadListener
import com.cyvetec.library.abroad.adapi.api.IAdPlatform
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.base.common.TPPrivacyManager
import com.tradplus.ads.mobileads.util.SegmentUtils
import com.tradplus.ads.mobileads.util.TestDeviceUtil
import com.tradplus.ads.open.LoadAdEveryLayerListener
import com.tradplus.ads.open.TradPlusSdk
import com.tradplus.ads.open.reward.RewardAdListener
import com.tradplus.ads.open.reward.TPReward

class TradPlusPlatform : IAdPlatform {
    /**
     * Holds the last loaded ad, which onAdLoaded stores; it stays null until the listener from
     * setAdListener has seen a load.
     */
    private var mTpAdInfo: TPAdInfo? = null
    /**
     * The only active rewarded ad. Each loadAd destroys and replaces it, so the other methods act
     * on the most recent load.
     */
    private var mTpReward: TPReward? = null
    val TAG = "ADTradPlusPlatform"

    override fun init(context: Context, appId: String, adOnPrivacyRegionListener: AdOnPrivacyRegionListener) {
        // Once the SDK reports that it is initialized, later calls skip the privacy check and the
        // dialog.
        if (TradPlusSdk.getIsInit()) return
        // This is read before the region check, so the dialog decision uses the flag as it stood
        // when init was called.
        val isFirstShowGdpr = TradPlusSdk.isFirstShowGDPR(context)
        TradPlusSdk.checkCurrentArea(context, object : TPPrivacyManager.OnPrivacyRegionListener {
            override fun onSuccess(isGDPR: Boolean, isOtherArea: Boolean, isCCPA: Boolean) {
                adOnPrivacyRegionListener.onSuccess(isGDPR, isOtherArea, isCCPA)
                // The consent dialog appears only in a GDPR region while the first-show flag is
                // unset. Its callback sets the flag, so the dialog is not shown again after that.
                if (isGDPR && !isFirstShowGdpr) {
                    TradPlusSdk.showUploadDataNotifyDialog(context,
                        { TradPlusSdk.setIsFirstShowGDPR(context, true) },
                        "file:////android_asset/privacy_policy_setting.html"
                    )
                }
                if (isCCPA) {
                    TradPlusSdk.setCCPADoNotSell(context, false)
                }
                // initSdk runs only after a successful region check; if onFailed fires instead,
                // this method leaves the SDK uninitialized.
                TradPlusSdk.initSdk(context, appId)
            }

            override fun onFailed() {
                adOnPrivacyRegionListener.onFailed()
            }
        })
    }

    override fun loadAd(
        context: Context, adUnitId: String, adReward: String,
        customMap: HashMap<String, String>, allAdLoadListener: AllAdLoadListener
    ) {
        // Releases any previous rewarded ad before replacing it, so one platform instance keeps
        // only one TPReward alive.
        mTpReward?.onDestroy()
        mTpReward = TPReward(context, adUnitId)

        mTpReward?.entryAdScenario(adReward)

        SegmentUtils.initCustomMap(customMap)

        mTpReward?.setCustomParams(customMap)

        // The layer listener is attached before loadAd below, so the results of this load reach
        // it.
        mTpReward?.setAllAdLoadListener(object : LoadAdEveryLayerListener {
            override fun onAdAllLoaded(isLoadSuc: Boolean) {
                allAdLoadListener.onAdAllLoaded(isLoadSuc)
                Log.i(TAG, "onAdAllLoaded: 该广告位下所有广告加载结束，是否有广告加载成功 ：$isLoadSuc")
            }

            override fun onAdStartLoad(s: String) {

            }

            override fun oneLayerLoaded(tpAdInfo: TPAdInfo) {
                allAdLoadListener.oneLayerLoaded(tpAdInfo.toAdInfo())
                Log.i(TAG, "oneLayerLoaded:  广告" + tpAdInfo.adSourceName + " 加载成功")
            }

            override fun oneLayerLoadFailed(adError: TPAdError, tpAdInfo: TPAdInfo) {
                // Only the layer's AdInfo is passed to the caller; the TPAdError code and message
                // go to the log alone.
                allAdLoadListener.oneLayerLoadFailed(tpAdInfo.toAdInfo())
                Log.i(
                    TAG, "oneLayerLoadFailed:  广告" + tpAdInfo.adSourceName + " 加载失败，code :: "
                            + adError.errorCode + " , Msg :: " + adError.errorMsg
                )
            }

            override fun onBiddingStart(tpAdInfo: TPAdInfo) {

            }

            override fun onBiddingEnd(tpAdInfo: TPAdInfo, tpAdError: TPAdError) {

            }

            override fun oneLayerLoadStart(tpAdInfo: TPAdInfo) {

            }
        })

        mTpReward?.loadAd()
    }

    override fun showAd(context: Activity, adReward: String) {
        // If the ad is not ready, this starts a new load instead of showing, so the caller must
        // call showAd again after loading succeeds.
        if (mTpReward?.isReady() == false) {
            Log.i(TAG, "isReady: 无可用广告")
            mTpReward?.loadAd()
        } else {
            mTpReward?.showAd(context, adReward)
            Log.i(TAG, "showAd: 展示")
        }
    }

    override fun setDebug(enable: Boolean) {
        TestDeviceUtil.getInstance().setNeedTestDevice(enable)
    }

    override fun isReady(): Boolean {
        // A missing TPReward counts as not ready.
        return mTpReward?.isReady() == true
    }

    override fun getAdInfo(): AdInfo? {
        // Builds a new AdInfo on each call from the last onAdLoaded result; it returns null before
        // any load has been reported.
        return mTpAdInfo?.toAdInfo()
    }

    /**
     * Attaches to the TPReward that exists now, so it must be called after loadAd, because each
     * later loadAd creates a new TPReward without this listener.
     */
    override fun setAdListener(adListener: AdListener) {
        mTpReward?.setAdListener(object : RewardAdListener {
            override fun onAdLoaded(tpAdInfo: TPAdInfo) {
                this@TradPlusPlatform.mTpAdInfo = tpAdInfo
                adListener.onAdLoaded(tpAdInfo.toAdInfo())
                Log.i(TAG, "onAdLoaded: ")
            }

            override fun onAdClosed(tpAdInfo: TPAdInfo) {
                adListener.onAdClosed(tpAdInfo.toAdInfo())
                Log.i(TAG, "onAdClosed: 广告" + tpAdInfo.adSourceName + "被关闭")
            }

            override fun onAdClicked(tpAdInfo: TPAdInfo) {
                adListener.onAdClicked(tpAdInfo.toAdInfo())
                Log.i(TAG, "onAdClicked: 广告" + tpAdInfo.adSourceName + "被点击")
            }

            override fun onAdImpression(tpAdInfo: TPAdInfo) {
                adListener.onAdImpression(tpAdInfo.toAdInfo())
                Log.i(TAG, "onAdImpression: 广告" + tpAdInfo.adSourceName + "展示")
            }

            override fun onAdFailed(tpAdError: TPAdError) {
                // Load failures come with no TPAdInfo, so only the error code and message are
                // passed on.
                adListener.onAdFailed(AdError(tpAdError.errorCode, tpAdError.errorMsg))
                Log.i(TAG, "onAdFailed: ")
            }

            override fun onAdReward(tpAdInfo: TPAdInfo) {
                adListener.onAdReward(tpAdInfo.toAdInfo())
                Log.i(
                    TAG,
                    "onAdReward: 奖励项目：" + tpAdInfo.currencyName + " ， 奖励数量：" + tpAdInfo.amount
                )
            }

            override fun onAdVideoStart(tpAdInfo: TPAdInfo) {
                Log.i(TAG, "onAdVideoStart:  广告" + tpAdInfo.adSourceName + " 开始播放")
                adListener.onAdVideoStart(tpAdInfo.toAdInfo())
            }

            override fun onAdVideoEnd(tpAdInfo: TPAdInfo) {
                Log.i(TAG, "onAdVideoEnd:  广告" + tpAdInfo.adSourceName + " 结束播放")
                adListener.onAdVideoEnd(tpAdInfo.toAdInfo())
            }

            override fun onAdVideoError(tpAdInfo: TPAdInfo, tpAdError: TPAdError) {
                Log.i(TAG, "onAdVideoError:  广告" + tpAdInfo.adSourceName + " 播放失败")
                // Unlike onAdFailed, this passes on both the ad's info and the error.
                adListener.onAdVideoError(
                    tpAdInfo.toAdInfo(),
                    AdError(tpAdError.errorCode, tpAdError.errorMsg)
                )
            }
        })
    }

    override fun onDestroy() {
        // Releases the current TPReward; only the next loadAd creates a new one.
        mTpReward?.onDestroy()
    }
}
