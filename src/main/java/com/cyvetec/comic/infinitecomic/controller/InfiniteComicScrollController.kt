/*
 * Passes the positions reported by holderFactory dispatchers to listeners. Each listener supplies
 * a range and a threshold. onTriggered is called when a position lies outside that range by at
 * least the threshold. Listeners are kept in a hash set, so adding one twice has no effect, and
 * none are removed here.
 */
package com.cyvetec.comic.infinitecomic.controller

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

/**
 * 本地桥梁类，用于连接漫画页面的滑动变化
 */
open class InfiniteComicScrollController(context: Context) : BaseComicDetailController(context) {
    private val posListeners = hashSetOf<IComicScrollPos>()


    fun registerPosScrollAlways(listener: IComicScrollPos) {
        posListeners.add(listener)
    }

    override fun onCreate() {
        super.onCreate()
        // Only the position from each dispatch is used; the holder and data are ignored.
        holderFactory.addDispatcher { holder, data, pos ->
            dispatchScrollPos(pos)
        }
    }

    private fun dispatchScrollPos(pos: Int) {
        posListeners.forEach { listener ->
            if (pos == RecyclerView.NO_POSITION){
                // forEach is inline, so this return leaves dispatchScrollPos entirely and no
                // listener is called for NO_POSITION.
                return
            }
            // A listener whose range has either end at NO_POSITION is skipped. Example: range
            // [10,20] with threshold 3 triggers at 23 and at 7, but not at 22, 15 or 8.
            if (listener.getRange()[0] !=   RecyclerView.NO_POSITION && listener.getRange()[1] !=  RecyclerView.NO_POSITION){
                if (pos > listener.getRange()[1]){
                    if (pos - listener.getRange()[1] >= listener.getThreshold()){
                        listener.onTriggered()
                    }
                    return@forEach
                }
                if (pos < listener.getRange()[0]){
                    if (listener.getRange()[0] - pos >= listener.getThreshold()){
                        listener.onTriggered()
                    }

                    return@forEach
                }


            }

        }
    }

    companion object

    /**
     * getRange must return at least two elements, start then end, because indices 0 and 1 are
     * read.
     */
    interface IComicScrollPos {
        fun getRange(): IntArray
        fun onTriggered()
        fun getThreshold(): Int
    }
}
