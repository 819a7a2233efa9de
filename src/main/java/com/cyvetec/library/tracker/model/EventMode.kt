package com.cyvetec.library.tracker.model

import org.json.JSONObject

class EventMode {
    var versionName: String? = null
    var channel: String? = null
    var os: String? = null

    fun toJson(): JSONObject = JSONObject().put("versionName", versionName).put("channel", channel).put("os", os)
}
