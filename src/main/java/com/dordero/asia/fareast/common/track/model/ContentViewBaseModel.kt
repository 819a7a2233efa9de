/*
 * Base for content exposure events, with an item id and a transient JSON object that is excluded
 * from serialization.
 */
package com.dordero.asia.fareast.common.track.model

import org.json.JSONObject

/**
 * 内容曝光埋点的基类
 */
open class ContentViewBaseModel (eventName: String) : AbroadBaseTrackModel(eventName) {
    var ItemId: String = "无"

    @Transient
    var collectDataForEnd: JSONObject = JSONObject()
}
