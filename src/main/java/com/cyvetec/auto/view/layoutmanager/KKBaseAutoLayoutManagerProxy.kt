/*
 * Base for height proxies: the owner sets layoutManager, recycler and startPosition, subclasses
 * supply offsets and measureItem, and measureItemInto gives them real view heights by binding and
 * measuring views from the recycler. getHeightBefore sums those measured heights from the first
 * visible item forward.
 */
package com.cyvetec.auto.view.layoutmanager

import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.library.libraryrecycler.RecyclerViewUtils

abstract class KKBaseAutoLayoutManagerProxy {
    /**
     * Returns startPosition only when the first visible item precedes it; otherwise, or with no
     * children or recycler, returns -1.
     */
    fun getVisibleStartPosition(): Int {
        if (layoutManager?.childCount != 0 && recycler != null) {
            val currFirstVisiblePos = RecyclerViewUtils.findFirstVisibleItemPosition(layoutManager)
            if (currFirstVisiblePos < 0) {
                return -1
            }
            if (currFirstVisiblePos < startPosition) {
                return startPosition
            }
        }
        return -1
    }

    /**
     * Visible item 5 at top -30 and item 6, measured 100 and 120, give 220 - 30 = 190 for position
     * 7; returns -1 unless position follows the first visible item.
     */
    fun getHeightBefore(position: Int): Int {
        if (layoutManager?.childCount == 0 || recycler == null) {
            return -1
        }
        val currFirstVisiblePos = RecyclerViewUtils.findFirstVisibleItemPosition(layoutManager)
        if (currFirstVisiblePos < 0 || position <= currFirstVisiblePos) {
            return -1
        }
        var sumHeight = 0
        for (i in currFirstVisiblePos until position) {
            sumHeight += measureItem(i).height
        }

        return sumHeight + (layoutManager?.findViewByPosition(currFirstVisiblePos)?.top ?: 0)
    }

    abstract fun getFirstVisibleOffset(): Int

    abstract fun getItemHeight(position: Int): Int

    abstract fun getItemOffset(position: Int): Int

    protected abstract fun measureItem(position: Int): ComicItemHeightData

    protected fun measureItemInto(
        position: Int,
        heightItem: ComicItemHeightData
    ) {
        recycler?.apply {
            // bind and measure the item view to read its real decorated height
            val view = recycler!!.getViewForPosition(position)
            recycler!!.bindViewToPosition(view, position)
            layoutManager?.measureChildWithMargins(view, 0, 0)
            heightItem.height = layoutManager?.getDecoratedMeasuredHeight(view) ?: 0
            // A zero height leaves the state unchanged, which is INVALID for a fresh object.
            if (heightItem.height != 0) {
                heightItem.heightState = ComicItemHeightState.VALID
            }
            recycler!!.recycleView(view)
        }
    }

    open var layoutManager: RecyclerView.LayoutManager? = null
    var startPosition = 0
    var recycler: RecyclerView.Recycler? = null
}
