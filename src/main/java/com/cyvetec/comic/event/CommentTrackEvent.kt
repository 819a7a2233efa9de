package com.cyvetec.comic.event

import com.cyvetec.library.businessbase.event.BaseEvent

/**
 * Tracking event of a posted comment; track() delivers it to its subscribers on the event bus.
 */
class CommentTrackEvent : BaseEvent() {

    fun track() {
        post()
    }
}
