package com.cyvetec.library.tracker.model

import org.json.JSONArray
import org.json.JSONObject

class EventContent {
    var abTestSign: List<String>? = null
    var busInfo: String? = null
    var transmitData: List<Map<String, Any?>>? = null
    var extraJson: JSONObject? = null
    var comInfo: Map<String, String>? = null

    fun toJson(): JSONObject {
        val json = JSONObject()
        abTestSign?.let { json.put("abTestSign", JSONArray(it)) }
        json.put("busInfo", busInfo)
        transmitData?.let { list -> json.put("transmitData", JSONArray(list.map { JSONObject(it) })) }
        json.put("extra", extraJson)
        comInfo?.let { json.put("comInfo", JSONObject(it)) }
        return json
    }
}
