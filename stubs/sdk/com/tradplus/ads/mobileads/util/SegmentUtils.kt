// Stand-in for TradPlus's SegmentUtils (com.tradplus.ads.mobileads.util): the global custom map
// that would travel with every ad request (user and segment data); the stand-in keeps it.
package com.tradplus.ads.mobileads.util

object SegmentUtils {
    private val customMap = HashMap<String, Any?>()

    @JvmStatic
    @Synchronized
    fun initCustomMap(map: Map<String, Any?>?) {
        customMap.clear()
        if (map != null) customMap.putAll(map)
    }
}
