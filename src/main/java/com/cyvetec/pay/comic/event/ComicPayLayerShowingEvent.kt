package com.cyvetec.pay.comic.event

/**
 * The pay layer over a comic (chapter) was shown or hidden.
 */
class ComicPayLayerShowingEvent(val isShowing: Boolean, val comicId: Long)
