package com.cyvetec.library.tracker.model

import org.json.JSONObject

class UserInfo {
    var deviceId: String? = null
    var userId: Long = 0
    var genderTypeEnum: GenderTypeEnum? = null
    var kkdid: String? = null
    var androidId: String? = null
    var imei: String? = null
    var uuid: String? = null

    fun toJson(): JSONObject = JSONObject()
        .put("deviceId", deviceId)
        .put("userId", userId)
        .put("gender", genderTypeEnum?.name)
        .put("kkdid", kkdid)
        .put("androidId", androidId)
        .put("imei", imei)
        .put("uuid", uuid)
}
