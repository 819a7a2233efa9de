package com.cyvetec.lib.gallery.view

/**
 * Where a picker's collapsing preview stands: fully open, fully collapsed, or in between.
 */
enum class AppBarState {
    IDLE, EXPANDED, COLLAPSED
}
