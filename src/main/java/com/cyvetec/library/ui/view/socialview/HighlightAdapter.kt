package com.cyvetec.library.ui.view.socialview

/**
 * The highlighted items (such as mentioned users) of a social text, in the order added.
 */
class HighlightAdapter<T> {
    val items: MutableList<T> = ArrayList()
}
