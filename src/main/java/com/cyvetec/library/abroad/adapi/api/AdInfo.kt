package com.cyvetec.library.abroad.adapi.api

/**
 * Details of a loaded ad: unit and source ids, eCPM values, reward, size and channel data.
 */
data class AdInfo(
    var tpAdUnitId: String? = null,
    var adUnitId: String? = null,
    var adSourceName: String? = null,
    var adNetworkId: String? = null,
    var adSourceId: String? = null,
    var ecpm: String? = null,
    var ecpmcny: String? = null,
    var ecpmExact: String? = null,
    var ecpmExactCny: String? = null,
    var ecpmLevel: String? = null,
    var ecpmPrecision: String? = null,
    var loadTime: Long = 0L,
    var currencyName: String? = null,
    var amount: Int = 0,
    var rewardName: String? = null,
    var rewardNumber: Int = 0,
    var isoCode: String? = null,
    var height: Int = 0,
    var adViewHeight: Int = 0,
    var adViewWidth: Int = 0,
    var width: Int = 0,
    var waterfallIndex: Int = 0,
    var requestId: String? = null,
    var subChannel: String? = null,
    var channel: String? = null,
    var currency: String? = null,
    var sceneId: String? = null,
    var networkType: String? = null,
    var format: String? = null,
    var bucketId: String? = null,
    var segmentId: String? = null
)
