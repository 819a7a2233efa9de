package com.cyvetec.pay.comic.event

/**
 * A chapter purchase with coins ended (paid or not).
 */
class EndComicPayEvent
