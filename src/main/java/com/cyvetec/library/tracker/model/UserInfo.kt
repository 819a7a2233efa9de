package com.cyvetec.library.tracker.model

import org.json.JSONObject

class UserInfo {
    var deviceId: String? = null
    var userId: Long = 0
    var genderTypeEnum: GenderTypeEnum? = null
    var kkdid: String? = null

    fun toJson(): JSONObject = JSONObject()
        .put("deviceId", deviceId)
        .put("userId", userId)
        .put("gender", genderTypeEnum?.name)
        .put("kkdid", kkdid)
}
