package com.cyvetec.comic.hybrid.model.eventbus

import com.cyvetec.library.businessbase.event.BaseEvent

/**
 * Posted when an embedded web page (e.g. an H5 tab of the find page) becomes visible; the type
 * alone is the signal.
 */
class HybridVisibleEvent : BaseEvent()
