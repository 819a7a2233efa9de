package com.cyvetec.comic.event

import com.cyvetec.library.businessbase.event.BaseEvent

/**
 * Asks the find page with this unique id to refresh its tool bar.
 */
class Find2TabBarEvent(private val uniqueId: Int) : BaseEvent() {
    fun getUniqueId() = uniqueId
}
