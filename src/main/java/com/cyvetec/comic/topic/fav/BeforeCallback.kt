package com.cyvetec.comic.topic.fav

import com.cyvetec.comic.librarybusinesscomicbase.FavCallback

/**
 * A FavCallback that also hears, before the request is sent, the follow state being asked for.
 */
interface BeforeCallback : FavCallback {
    fun onBeforeCallback(isFav: Boolean)
}
