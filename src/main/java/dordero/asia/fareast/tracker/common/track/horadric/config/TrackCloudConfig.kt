/*
 * Holds the remote switches for event collection, parsed by Gson from the JSON keys named in the
 * annotations. Only the main switch is read, through isMainSwitchEnabled; the others are stored
 * without accessors.
 */
package dordero.asia.fareast.tracker.common.track.horadric.config

import com.google.gson.annotations.SerializedName

/**
 * 云端统计配置动态开关
 */

data class TrackCloudConfig(
    // 统计主开关
    @SerializedName("EventCollectMainSwitch")
    private val eventCollectMainSwitch: Int = 0,
    // app 事件收集统计主开关
    @SerializedName("EventCollectAppSwitch")
    private val eventCollectAppSwitch: Int = 0,
    // 页面埋点开关
    @SerializedName("EventCollectPageSwitch")
    private val eventCollectPageSwitch: Int = 0,
    @SerializedName("EventCollectClickSwitch")
    private val eventCollectClickSwitch: Int = 0,
    @SerializedName("EventCollectRequestSwitch")
    private val eventCollectRequestSwitch: Int = 0,
    @SerializedName("EventCollectExposureSwitch")
    private val eventCollectExposureSwitch: Int = 0,
    // 可以埋点的页面名称
    @SerializedName("EventCollectPageListSwitch")
    private val pageList: List<String>? = null
) {

    // 数据收集主开关是否打开
    fun isMainSwitchEnabled(): Boolean {
        // Only the exact value 1 enables collection; the default 0 and any other number mean off.
        return eventCollectMainSwitch == 1
    }
}
