/*
 * Contract for handlers that copy collected output into an event. By default a handler registers
 * the catch-all name, and onEvent does nothing.
 */
package com.cyvetec.track.horadric.proceed

import com.cyvetec.library.collector.model.CollectOutput
import com.cyvetec.library.tracker.model.Event
import org.json.JSONException

interface EventHandler {

    fun addToMap(map: MutableMap<EventHandler, Set<String>>) {
        // The map is keyed by the handler instance, so calling this again replaces that handler's
        // earlier set.
        map[this] = registerEventName()
    }

    @Throws(JSONException::class)
    fun onEvent(event: Event, output: CollectOutput) {
    }

    fun registerEventName(): Set<String> {
        return setOf(TYPE_ALL)
    }

    companion object {

        const val TYPE_ALL = "all"
    }
}
