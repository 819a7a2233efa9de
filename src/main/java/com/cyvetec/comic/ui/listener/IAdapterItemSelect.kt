package com.cyvetec.comic.ui.listener

/**
 * An adapter whose items can be selected by position (the pay layer's batch list).
 */
interface IAdapterItemSelect {
    fun selectItem(position: Int)
}
