package com.cyvetec.library.collector.newexposure.constants

/**
 * 曝光配置（广播 extra viewExposureConfig 中的 JSON）的键
 */
object ViewExposureConstants {
    const val TRACK_EREXPOSURE_OPEN = "trackExposureOpen"
    const val IGNORE_TIME_INTERVAL_WHEN_WINDOWS_CHANGE = "ignoreTimeIntervalWhenWindowsChange"
    const val TIME_THRESHOLD = "timeThreshold"
    const val MAX_TIME_THRESHOLD = "maxTimeThreshold"
    const val DIM_THRESHOLD = "dimThreshold"
    const val USE_GLOBAL_STRATEGY = "useGlobalStrategy"
    const val STRATEGY = "strategy"
    const val BATCH_OPEN = "batchOpen"
}
