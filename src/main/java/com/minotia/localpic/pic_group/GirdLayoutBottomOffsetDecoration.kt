/*
 * Gives only the items in a grid's last row a bottom inset of bottomOffset pixels and clears the
 * insets of every other item. It finds the last row from the item count and the span count of the
 * GridLayoutManager.
 */
package com.minotia.localpic.pic_group

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * @Description 为GridLayout设置最后一行设置bottom偏移的ItemDecoration
 */
class GirdLayoutBottomOffsetDecoration(private val bottomOffset: Int) :
        RecyclerView.ItemDecoration() {

    /**
     * 为最后一行的child设置bottom偏移,其余行不设置
     */
    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        //最后一行
        val itemCount = state.itemCount
        val layoutManager = parent.layoutManager as GridLayoutManager?
        val position = parent.getChildAdapterPosition(view)
        layoutManager?.run {
            val span = layoutManager.spanCount
            // The remainder is the size of the last row, or a full span when it is zero. With 10
            // items and 3 spans, only position 9 gets the offset; with 9 items, positions 6 to 8
            // get it.
            val remainder = itemCount % span
            if (remainder > 0) {
                if (position + remainder >= itemCount) {
                    outRect.set(0, 0, 0, bottomOffset)
                } else {
                    outRect.set(0, 0, 0, 0)
                }
            } else {
                if (position + span >= itemCount) {
                    outRect.set(0, 0, 0, bottomOffset)
                } else {
                    outRect.set(0, 0, 0, 0)
                }
            }

        }

    }
}
