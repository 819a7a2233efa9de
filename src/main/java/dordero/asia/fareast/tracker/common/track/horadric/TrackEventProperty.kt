package dordero.asia.fareast.tracker.common.track.horadric

import com.google.gson.annotations.SerializedName

/**
 * 埋点配置文件（assets 中的 horadric / sensor 配置）里的一个属性
 */
class TrackEventProperty {

    @SerializedName("key")
    var key: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("defaultValue")
    var defaultValue: Any? = null

    @SerializedName("findFromParent")
    var findFromParent: Boolean = true

    @SerializedName("findPageLevel")
    var findPageLevel: Boolean = false

    @SerializedName("searchKey")
    var searchKey: String? = null

    @SerializedName("sampling")
    var sampling: Boolean = false
}
