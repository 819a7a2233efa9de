package com.minotia.sortpost.helper

/**
 * A list whose items are dragged through AbsItemTouchHelperCallback: told of each move, of the
 * item picked up and of the item let go.
 */
interface IItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int)
    fun onItemSelected(position: Int)
    fun onItemClear(position: Int)
}
