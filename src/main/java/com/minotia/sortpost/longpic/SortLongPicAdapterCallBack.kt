package com.minotia.sortpost.longpic

import android.view.View

/**
 * What a row of the long-image sort list reports: a tap, and its up, down and delete buttons
 * (adapter positions).
 */
interface SortLongPicAdapterCallBack {
    fun onViewTap(view: View, x: Float, y: Float)
    fun onMoveUp(pos: Int)
    fun onMoveDown(pos: Int)
    fun onRemove(position: Int)
}
