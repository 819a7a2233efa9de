// Stand-in for TradPlus's TPAdInfo (com.tradplus.ads.base.bean), the details of one loaded ad.
// Only the fields the app reads are here; the stand-in TPReward fills them when it loads an ad.
package com.tradplus.ads.base.bean

class TPAdInfo {
    @JvmField var tpAdUnitId: String? = null
    @JvmField var adUnitId: String? = null
    @JvmField var adSourceName: String? = null
    @JvmField var adNetworkId: String? = null
    @JvmField var adSourceId: String? = null
    @JvmField var ecpm: String? = null
    @JvmField var ecpmcny: String? = null
    @JvmField var ecpmExact: String? = null
    @JvmField var ecpmExactCny: String? = null
    @JvmField var ecpmLevel: String? = null
    @JvmField var ecpmPrecision: String? = null
    @JvmField var loadTime: Long = 0L
    @JvmField var currencyName: String? = null
    @JvmField var amount: Int = 0
    @JvmField var rewardName: String? = null
    @JvmField var rewardNumber: Int = 0
    @JvmField var isoCode: String? = null
    @JvmField var height: Int = 0
    @JvmField var adViewHeight: Int = 0
    @JvmField var adViewWidth: Int = 0
    @JvmField var width: Int = 0
    @JvmField var waterfallIndex: Int = 0
    @JvmField var requestId: String? = null
    @JvmField var subChannel: String? = null
    @JvmField var channel: String? = null
    @JvmField var currency: String? = null
    @JvmField var sceneId: String? = null
    @JvmField var networkType: String? = null
    @JvmField var format: String? = null
    @JvmField var bucketId: String? = null
    @JvmField var segmentId: String? = null
}
