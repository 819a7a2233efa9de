package com.cyvetec.main.ogv

import com.cyvetec.library.businessbase.event.BaseEvent

/**
 * Posted while a list under the home top bar scrolls: the offset in pixels the outer bar should
 * follow, and which page sent it.
 */
class UpdateOutBarEvent(val offset: Int, val source: Int) : BaseEvent() {

    companion object {
        /** The home discover list. */
        const val DEFAULT_SOURCE = 0
    }
}
