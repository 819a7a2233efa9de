// Stand-in for TradPlus's RewardAdListener (com.tradplus.ads.open.reward): the events of a rewarded
// ad from load to close.
package com.tradplus.ads.open.reward

import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo

interface RewardAdListener {
    fun onAdLoaded(tpAdInfo: TPAdInfo)

    fun onAdClicked(tpAdInfo: TPAdInfo)

    fun onAdImpression(tpAdInfo: TPAdInfo)

    fun onAdFailed(tpAdError: TPAdError)

    fun onAdClosed(tpAdInfo: TPAdInfo)

    fun onAdReward(tpAdInfo: TPAdInfo)

    fun onAdVideoStart(tpAdInfo: TPAdInfo)

    fun onAdVideoEnd(tpAdInfo: TPAdInfo)

    fun onAdVideoError(tpAdInfo: TPAdInfo, tpAdError: TPAdError)
}
