package com.cyvetec.library.view.exposure.manager

/**
 * 曝光引擎的开关
 */
class KKVEManager private constructor() {

    @Volatile
    var isExposureTrackEnabled: Boolean = true
        private set

    @Volatile
    var isTimeIntervalIgnored: Boolean = false
        private set

    fun enableExposureTrac(enabled: Boolean) {
        isExposureTrackEnabled = enabled
    }

    /** 窗口切换（前后台、弹窗）时是否不计停留时长 */
    fun ignoreTimeInterval(ignore: Boolean) {
        isTimeIntervalIgnored = ignore
    }

    companion object {
        private val INSTANCE = KKVEManager()

        @JvmStatic
        fun instance(): KKVEManager = INSTANCE
    }
}
