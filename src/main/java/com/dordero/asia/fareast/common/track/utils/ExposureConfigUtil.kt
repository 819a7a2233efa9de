/*
 * Packs exposure settings into a Gson JsonObject keyed by ViewExposureConstants names. It
 * registers a receiver on the context, then passes the object to InnerConfigManager as one JSON
 * string. A null context makes the call do nothing. updateExposureConfigDefault forwards only the
 * master switch and the window-change flag, so every other setting takes its default here.
 */
package com.dordero.asia.fareast.common.track.utils

import android.content.Context
import com.google.gson.JsonObject
import com.cyvetec.library.collector.newexposure.constants.ViewExposureConstants
import com.cyvetec.library.collector.newexposure.internal.config.InnerConfigManager

/**
 * 设置sdk内曝光埋点的相关配置
 *
 */
object ExposureConfigUtil {

    /**
     * 一般需要对外进行配置的项目有设置sdk内曝光埋点
     *
     * @param context 上下文
     * @param trackExeExposureOpen 埋点总开关
     * @param ignoreTimeIntervalWhenWindowsChange 当windows发生变化时，是否忽略验证间隔
     * @param dimThreshold（最小是0，最大是1.0）
     * @param useGlobalStrategy 是否使用全局策略
     * @param strategy 使用的曝光算法策略
     * @param timeThreshold 定时检查间隔
     * @param maxTimeThreshold View滑动或者reLayout，最短检查间隔
     * @param batchOpen 是否是批量模式
     */
    @JvmStatic
    fun updateExposureConfig(
        context: Context?,
        trackExeExposureOpen: Boolean = true,
        ignoreTimeIntervalWhenWindowsChange: Boolean = false,
        dimThreshold: Float = 0.7F,
        useGlobalStrategy: Boolean = false,
        strategy: Int = 0,
        timeThreshold: Int = 100,
        maxTimeThreshold: Int = 100 * 360,
        batchOpen: Boolean = false

    ) {
        context ?: return
        // The order of the properties does not matter, because the whole object is sent as a
        // single JSON string read by key.
        val configInfo = JsonObject().apply {
            addProperty(ViewExposureConstants.TRACK_EREXPOSURE_OPEN, trackExeExposureOpen)
            addProperty(ViewExposureConstants.USE_GLOBAL_STRATEGY, useGlobalStrategy)
            addProperty(ViewExposureConstants.STRATEGY, strategy)
            addProperty(ViewExposureConstants.TIME_THRESHOLD, timeThreshold)
            // The default maxTimeThreshold of 100 * 360 works out to 36000.
            addProperty(ViewExposureConstants.MAX_TIME_THRESHOLD, maxTimeThreshold)
            addProperty(ViewExposureConstants.DIM_THRESHOLD, dimThreshold)
            addProperty(ViewExposureConstants.BATCH_OPEN, batchOpen)
            addProperty(ViewExposureConstants.IGNORE_TIME_INTERVAL_WHEN_WINDOWS_CHANGE, ignoreTimeIntervalWhenWindowsChange)
        }
        // registerReceiver runs before the update on every call, using the same context.
        InnerConfigManager.registerReceiver(context)
        InnerConfigManager.updateExposureConfig(context, configInfo.toString())
    }


    /**
     * 兼容行调用
     */
    @Suppress("unused")
    @JvmStatic
    fun updateExposureConfigDefault(
        context: Context?,
        trackExeExposureOpen: Boolean,
        ignoreTimeIntervalWhenWindowsChange: Boolean,
    ) {
        // The arguments are passed by position, so these two must stay the second and third
        // parameters of updateExposureConfig.
        updateExposureConfig(context, trackExeExposureOpen, ignoreTimeIntervalWhenWindowsChange)
    }
}
