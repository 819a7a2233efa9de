package com.cyvetec.comic.event

import com.cyvetec.library.businessbase.event.BaseEvent

/**
 * Pauses (103) or resumes (104) the read-time tracking of the comic on screen.
 */
class ReadComicTrackEvent(val action: Int) : BaseEvent()
