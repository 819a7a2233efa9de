package com.minotia.track

import com.cyvetec.library.tracker.KKTracker

/**
 * Reports a tap on the post-making path (pickers and the sort page) to analytics: event
 * "AddPostIsPathClick" with the button's name.
 */
object AddPostIsPathClickModel {

    private const val EVENT = "AddPostIsPathClick"

    @JvmStatic
    fun track(buttonName: String) {
        KKTracker.with(null)
            .eventName(EVENT)
            .addParam("ButtonName", buttonName)
            .toSensor(true)
            .track()
    }
}
