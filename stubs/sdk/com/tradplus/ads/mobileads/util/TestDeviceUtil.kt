// Stand-in for TradPlus's TestDeviceUtil (com.tradplus.ads.mobileads.util): the switch that asks for
// test ads. The stand-in serves its own local ads either way; the switch is only kept.
package com.tradplus.ads.mobileads.util

class TestDeviceUtil private constructor() {
    @Volatile
    private var needTestDevice = false

    fun setNeedTestDevice(needTestDevice: Boolean) {
        this.needTestDevice = needTestDevice
    }

    companion object {
        private val instance = TestDeviceUtil()

        @JvmStatic
        fun getInstance(): TestDeviceUtil = instance
    }
}
