package com.cyvetec.comic.librarybusinesscomicbase

/**
 * Corner of a card cover where a label sits.
 */
enum class CoverLabelPosition {
    LEFT_TOP,
    LEFT_BOTTOM,
    RIGHT_TOP,
    RIGHT_BOTTOM
}
