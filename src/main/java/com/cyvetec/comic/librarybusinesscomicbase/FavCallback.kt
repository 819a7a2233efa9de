package com.cyvetec.comic.librarybusinesscomicbase

/**
 * Result of a follow/unfollow request (FavTopicHelper.callback): whether the follow-count
 * confirmation should pop up, and the topic's follow state afterwards.
 */
fun interface FavCallback {
    fun onCallback(needPopOverCountSureDialog: Boolean, isFav: Boolean)
}
