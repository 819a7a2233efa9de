package com.cyvetec.library.collector.newexposure.internal.globals

/**
 * 曝光的全局参数
 */
object GlobalsContext {
    /** 是否上报曝光 */
    @Volatile
    var trackerExposureOpen: Boolean = true

    /** 可见多久（毫秒）算一次曝光 */
    @Volatile
    var timeThreshold: Int = 10

    /** 单次曝光停留时长上限（毫秒） */
    @Volatile
    var maxTimeThreshold: Int = 60 * 60 * 1000

    /** 可见面积比例达到多少算可见 */
    @Volatile
    var dimThreshold: Double = 0.7
}
