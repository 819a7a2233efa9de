/*
 * Copies the log version and log id from the collector output onto the event itself, under the
 * catch-all registration.
 */
package com.cyvetec.track.horadric.proceed

import com.cyvetec.library.collector.model.CollectOutput
import com.cyvetec.library.tracker.model.Event

class LogInfoHandler : EventHandler {

    override fun onEvent(event: Event, output: CollectOutput) {
        event.logVersion = output.getInt("logVersion")
        event.logId = output.getString("logId")
    }
}
