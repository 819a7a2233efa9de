/*
 * Reads the eventCollect remote config and answers whether collection is switched on.
 */
package dordero.asia.fareast.tracker.common.track.horadric.config

import com.cyvetec.library.base.utils.GsonUtil
import dordero.asia.fareast.app.KKConfigManager

/**
 * 统计开关配置获取工具类
 */
object TrackCloudProvider {

    /**
     * Parsed once on first use and then kept; a null parse falls back to defaults, whose main
     * switch is off.
     */
    private val collectConfig: TrackCloudConfig by lazy {
        GsonUtil.fromJson(
            KKConfigManager.getInstance().getString("eventCollect", "{}"),
            TrackCloudConfig::class.java
        ) ?: TrackCloudConfig()
    }

    // 获取云端统计主开关是否启用
    fun isCollectEnabled(): Boolean {
        return collectConfig.isMainSwitchEnabled()
    }
}
