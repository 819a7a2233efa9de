package com.cyvetec.main.home.event

import com.cyvetec.library.businessbase.event.BaseEvent

/**
 * Posted while the discover list scrolls: how opaque the home tab bar should be, from 0 (clear)
 * to 1 (solid).
 */
class ChangeHomeTabAlphaEvent(val alpha: Float) : BaseEvent()
