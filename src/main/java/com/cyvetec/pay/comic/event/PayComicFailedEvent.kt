package com.cyvetec.pay.comic.event

/**
 * A chapter purchase with coins failed for the chapters [ids] (empty when unknown).
 */
class PayComicFailedEvent(val ids: List<Long>)
