// Stand-in for TradPlus's LoadAdEveryLayerListener (com.tradplus.ads.open): per-layer progress of an
// ad unit's load, ending with onAdAllLoaded.
package com.tradplus.ads.open

import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo

interface LoadAdEveryLayerListener {
    fun onAdAllLoaded(isLoadSuc: Boolean)

    fun oneLayerLoadFailed(adError: TPAdError, tpAdInfo: TPAdInfo)

    fun oneLayerLoaded(tpAdInfo: TPAdInfo)

    fun onAdStartLoad(adUnitId: String)

    fun oneLayerLoadStart(tpAdInfo: TPAdInfo)

    fun onBiddingStart(tpAdInfo: TPAdInfo)

    fun onBiddingEnd(tpAdInfo: TPAdInfo, tpAdError: TPAdError)
}
