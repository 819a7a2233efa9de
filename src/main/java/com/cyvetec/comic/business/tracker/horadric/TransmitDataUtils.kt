package com.cyvetec.comic.business.tracker.horadric

import com.cyvetec.library.tracker.TrackContext

/**
 * Hands the "horadric_inner" data a server module carries on to the track context of the page
 * the user leaves from, so the next page's events report it.
 */
object TransmitDataUtils {

    /**
     * Adds each entry of data (a JSON object, read as a map) to trackContext; anything else, or a
     * null context, is ignored.
     */
    @JvmStatic
    fun transmitData(trackContext: TrackContext?, data: Any?) {
        if (trackContext == null || data !is Map<*, *>) {
            return
        }
        for ((key, value) in data) {
            if (key != null) {
                trackContext.addData(key.toString(), value)
            }
        }
    }
}
