/*
 * Creates the event's mode block if it is missing. Then it writes the version name, channel and OS
 * from the collector output under the catch-all registration.
 */
package com.cyvetec.track.horadric.proceed

import com.cyvetec.library.collector.model.CollectOutput
import com.cyvetec.library.tracker.model.Event
import com.cyvetec.library.tracker.model.EventMode

class EventModeHandler : EventHandler {

    override fun onEvent(event: Event, output: CollectOutput) {
        if (event.mode == null) {
            event.mode = EventMode()
        }
        event.mode!!.also {
            it.versionName = output.getString("versionName")
            it.channel = output.getString("channel")
            it.os = output.getString("os")
        }
    }
}
