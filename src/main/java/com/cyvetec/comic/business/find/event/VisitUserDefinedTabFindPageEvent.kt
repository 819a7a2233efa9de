package com.cyvetec.comic.business.find.event

import com.cyvetec.library.businessbase.event.BaseEvent

/**
 * Posted when a page of the find tab (recommend feed or category page) becomes visible; the tab
 * shell answers by tracking the visited tabs. The type alone is the signal.
 */
class VisitUserDefinedTabFindPageEvent : BaseEvent()
