package com.minotia.sortpost.helper

/**
 * A sort page or fragment whose chrome (toolbar, thumbnail strip, cover bar) shows and hides with
 * a tap on the picture; SortPicActivity forwards its own calls to the fragment it holds.
 */
interface IFullScreen {
    fun showToolbar(down: Boolean, duration: Long)
    fun hideToolbar(down: Boolean, duration: Long)
}
