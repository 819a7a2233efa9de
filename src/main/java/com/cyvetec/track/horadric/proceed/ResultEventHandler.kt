/*
 * Handles ResultEvent. It moves the output fields that the input marks as special extras out of
 * extraJson and into a nested serializeParam object, together with app and device details.
 */
package com.cyvetec.track.horadric.proceed

import com.cyvetec.library.collector.model.CollectItem
import com.cyvetec.library.collector.model.CollectOutput
import com.cyvetec.library.tracker.model.Event
import org.json.JSONException
import org.json.JSONObject

class ResultEventHandler : EventHandler {
    override fun registerEventName(): Set<String> {
        return setOf("ResultEvent")
    }

    @Throws(JSONException::class)
    override fun onEvent(event: Event, output: CollectOutput) {
        // Without content or extraJson there is nothing to attach to, so the handler stops.
        val extraJson = event.content?.extraJson ?: return
        val outputMap = output.outputMap
        val specialExtraMap = mutableMapOf<String, Any?>()
        //避免重复的特殊字段
        outputMap.entries.forEach {
            // Output keys that have no matching input item are skipped.
            val item: CollectItem = output.input.dataMap[it.key] ?: return@forEach
            if (item.isSpecialExtra) {
                specialExtraMap[it.key] = it.value
            }
        }
        if (specialExtraMap.isNotEmpty()) {
            specialExtraMap.entries.forEach {
                extraJson.remove(it.key)
            }
        }
        // These fixed entries overwrite any special extra with the same key. For example,
        // appVersion takes the versionName output and phoneBrand takes model.
        specialExtraMap["muid"] = output.getString("muid")
        specialExtraMap["os"] = output.getString("os")
        specialExtraMap["osVersion"] = output.getString("osVersion")
        specialExtraMap["appVersion"] = output.getString("versionName")
        specialExtraMap["phoneBrand"] = output.getString("model")
        specialExtraMap["xdevice"] = output.getString("xdevice")
        extraJson.put("serializeParam", JSONObject(specialExtraMap))

    }
}
