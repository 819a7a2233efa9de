/*
 * Fills the event's content block from the collector output and creates the block if it is
 * missing. It keeps the default registration, so it applies under the catch-all name.
 */
package com.cyvetec.track.horadric.proceed

import com.cyvetec.library.collector.model.CollectOutput
import com.cyvetec.library.tracker.model.Event
import com.cyvetec.library.tracker.model.EventContent
import org.json.JSONException
import org.json.JSONObject

class EventContentHandler : EventHandler {

    @Throws(JSONException::class)
    override fun onEvent(event: Event, output: CollectOutput) {
        // The block is created here so that the non-null assertion below cannot fail.
        if (event.content == null) {
            event.content = EventContent()
        }
        event.content!!.also {
            it.abTestSign = output.getObj("abTestSign") as List<String>?
            it.busInfo = output.getString("busInfo")
            it.transmitData = output.getObj("transmitInfo") as List<Map<String, Any?>>?
            it.extraJson = JSONObject().also { extraJson ->
                output.outputMap.forEach { map ->
                    if (output.isExtraKey(map.key)) {
                        extraJson.put(map.key, map.value)
                    }
                }
            }
        }
    }
}
