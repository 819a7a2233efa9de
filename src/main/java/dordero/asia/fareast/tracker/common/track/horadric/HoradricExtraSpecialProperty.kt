/*
 * Gson-filled holder pairing a condition map with the properties and business properties to
 * collect; the private setters keep callers from writing them.
 */
package dordero.asia.fareast.tracker.common.track.horadric

import com.google.gson.annotations.SerializedName

/**
 * 额外特殊配置类，包含条件及对应的属性抓取项
 */
class HoradricExtraSpecialProperty {

    @SerializedName("condition")
    var condition: Map<*, *>? = null
        private set

    @SerializedName("properties")
    var properties: MutableList<TrackEventProperty>? = null
        private set

    @SerializedName("bizProperties")
    var bizProperties: MutableList<TrackEventProperty>? = null
        private set
}
