/*
 * Target of Gson deserialization for one event's parsed configuration. It groups the properties to
 * collect into base, common, special and business lists, which HoradricConfigFileInputProcessor
 * reads. Any list absent from the JSON stays null.
 */
package dordero.asia.fareast.tracker.common.track.horadric

import com.google.gson.annotations.SerializedName

/**
 * 事件解析结果对象
 *
 */
class HoradricEvent {

    @SerializedName("eventName")
    private var eventName: String? = null          // 事件名称

    @SerializedName("baseProperty")
    var baseProperties: MutableList<TrackEventProperty>? = null  // 基础属性集合

    @SerializedName("commonProperty")
    var commonProperties: MutableList<TrackEventProperty>? = null  // 公共属性集合
        private set

    @SerializedName("specialProperties")
    var specialProperties: MutableList<TrackEventProperty>? = null // 特殊属性集合

    @SerializedName("extendBasePropertyJson")
    var extendBasePropertyJson: MutableList<String>? =
        null           // 用于存储需要扩展的基础属性字符串，如Extra
        private set

    /**
     * 业务自定义配置
     */
    @SerializedName("bizProperties")
    var bizProperties: MutableList<TrackEventProperty>? = null  // 业务属性集

    /**
     * Defaults to 1 only when the JSON omits trackTime; a value present in the JSON replaces it.
     */
    @SerializedName("trackTime")
    private var trackTime: Int? = 1              // 上报时机

    companion object {}
}
