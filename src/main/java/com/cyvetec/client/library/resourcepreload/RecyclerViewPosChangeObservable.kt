/*
 * Turns vertical RecyclerView scroll callbacks into position-change events. onScrolled reads the
 * first and last visible positions and, depending on the scroll direction, tells every registered
 * observer about a changed first or last position, together with the adapter's item count. It must
 * be added as a scroll listener to have any effect. Observers are kept in a set, so adding the
 * same one twice registers it only once.
 */
package com.cyvetec.client.library.resourcepreload

import androidx.recyclerview.widget.RecyclerView

import com.cyvetec.library.libraryrecycler.RecyclerViewUtils

import dordero.asia.fareast.crash.aop.AopRecyclerViewUtil

internal class RecyclerViewPosChangeObservable : RecyclerView.OnScrollListener(),
    PosChangedObservable {
    private val observers = hashSetOf<PosChangedObserver>()

    private var firstPos = -1
    private var lastPos = -1
    /**
     * -1 marks that no scroll has been seen yet.
     */
    private var lastDy = -1

    override fun addObserver(observer: PosChangedObserver) {
        observers.add(observer)
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        if (!AopRecyclerViewUtil.isValid(view)) {
            return
        }

        //水平滚动
        if(dy == 0) {
            return
        }

        val newFirstPos = RecyclerViewUtils.findFirstVisibleItemPosition(view.layoutManager!!)
        val newLastPos = RecyclerViewUtils.findLastVisibleItemPosition(view.layoutManager!!)

        // An upward scroll (dy < 0) reports the first position, and a downward scroll reports the
        // last. The very first event always goes to the last-position branch: for example, dy =
        // -30 with lastDy still -1 calls notifyLastPosChanged.
        if(lastDy != -1 && dy <= 0) {
            notifyFirstPosChanged(
                newFirstPos,
                view.adapter!!.itemCount
            )
        } else {
            notifyLastPosChanged(
                newLastPos,
                view.adapter!!.itemCount
            )
        }

        // Both positions are stored on every event, including the one not reported, so the next
        // comparison in the notify methods uses the latest layout.
        firstPos = newFirstPos
        lastPos = newLastPos
        lastDy = dy
    }

    private fun notifyLastPosChanged(newPos: Int, itemCount: Int) {
        if(lastPos == newPos) {
            return
        }

        observers.forEach {
            it.onLastPosChanged(newPos, itemCount)
        }
    }

    private fun notifyFirstPosChanged(newPos: Int, itemCount: Int) {
        if(firstPos == newPos) {
            return
        }

        observers.forEach {
            it.onFirstPosChanged(newPos, itemCount)
        }
    }

}
