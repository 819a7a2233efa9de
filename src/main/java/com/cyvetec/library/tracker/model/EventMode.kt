package com.cyvetec.library.tracker.model

import org.json.JSONObject

class EventMode {
    var versionName: String? = null
    var channel: String? = null
    var os: String? = null
    var versionCode: Int = 0
    var osVersion: String? = null
    var model: String? = null
    var manufacturer: String? = null
    var screenWidth: Int = 0
    var screenHeight: Int = 0
    var netWorkType: String? = null
    var mccMnc: String? = null

    fun toJson(): JSONObject = JSONObject().put("versionName", versionName).put("channel", channel).put("os", os)
        .put("versionCode", versionCode).put("osVersion", osVersion).put("model", model)
        .put("manufacturer", manufacturer).put("screenWidth", screenWidth).put("screenHeight", screenHeight)
        .put("netWorkType", netWorkType).put("mccMnc", mccMnc)
}
