package com.cyvetec.library.tracker.model

import org.json.JSONObject

class EventTime {
    var actTime: Long = 0
    var sessionId: String? = null

    fun toJson(): JSONObject = JSONObject().put("actTime", actTime).put("sessionId", sessionId)
}
