package com.cyvetec.pay.comic.event

/**
 * The comic pay layer is to reload now.
 */
class RefreshPayLayerImmediatelyEvent
