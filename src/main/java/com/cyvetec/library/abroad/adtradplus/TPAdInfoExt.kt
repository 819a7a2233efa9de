/*
 * Copies TradPlus's ad callback data into the library's own AdInfo type, so that callers above the
 * adapter never depend on TPAdInfo.
 */
package com.cyvetec.library.abroad.adtradplus

import com.cyvetec.library.abroad.adapi.api.AdInfo
import com.tradplus.ads.base.bean.TPAdInfo

/**
 * The arguments are passed by position, so their order must match the order of AdInfo's
 * constructor parameters.
 */
fun TPAdInfo.toAdInfo(): AdInfo = AdInfo(
    tpAdUnitId,
    adUnitId,
    adSourceName,
    adNetworkId,
    adSourceId,
    ecpm,
    ecpmcny,
    ecpmExact,
    ecpmExactCny,
    ecpmLevel,
    ecpmPrecision,
    loadTime,
    currencyName,
    amount,
    rewardName,
    rewardNumber,
    isoCode,
    height,
    adViewHeight,
    adViewWidth,
    width,
    waterfallIndex,
    requestId,
    subChannel,
    channel,
    currency,
    sceneId,
    networkType,
    format,
    bucketId,
    segmentId
)
