/*
 * Creates the event's time block if it is missing, then fills in its action time and session id
 * from the collector output.
 */
package com.cyvetec.track.horadric.proceed

import com.cyvetec.library.collector.model.CollectOutput
import com.cyvetec.library.tracker.model.Event
import com.cyvetec.library.tracker.model.EventTime

class TimeInfoHandler : EventHandler {

    override fun onEvent(event: Event, output: CollectOutput) {
        if (event.time == null) {
            event.time = EventTime()
        }
        event.time!!.also {
            it.actTime = output.getLong("actTime")
            it.sessionId = output.getString("sessionId")
        }
    }
}
