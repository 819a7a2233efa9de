package com.cyvetec.comic.event

import com.cyvetec.library.businessbase.event.BaseEvent

/**
 * Starts (103) or stops (104) the read-time tracking of the comic on screen.
 */
class ReadComicTrackEvent(val action: Int) : BaseEvent()
