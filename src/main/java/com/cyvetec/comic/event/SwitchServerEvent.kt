package com.cyvetec.comic.event

import com.cyvetec.library.businessbase.event.BaseEvent

/**
 * Asks to switch the app to the network environment serverType (a NetWorkEnvHelper type).
 */
class SwitchServerEvent(val serverType: Int) : BaseEvent()
