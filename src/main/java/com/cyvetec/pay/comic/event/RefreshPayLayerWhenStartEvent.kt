package com.cyvetec.pay.comic.event

/**
 * The comic pay layer is to reload when the reader comes back to the front.
 */
class RefreshPayLayerWhenStartEvent
