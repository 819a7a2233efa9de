package com.cyvetec.comic.business.find.recmd2.event

import com.cyvetec.library.businessbase.event.BaseEvent

/**
 * Posted by the feed page when its top carousel is shown or hidden; carousels pause when hidden.
 */
class FragmentVisibleEvent(val isVisible: Boolean) : BaseEvent()
