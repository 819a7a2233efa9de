package com.cyvetec.pay.comic.event

/**
 * A chapter purchase with coins started; [layerShowing] tells whether the pay layer is up.
 */
class StartComicPayEvent(val layerShowing: Boolean)
