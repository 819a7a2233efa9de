/*
 * Sets horizontal spacing for a three-column grid of bookshelf items. It reads firstSectionCount
 * and reverseLayout from the shared provider on each call. Only view types 1 and 6 get offsets.
 * The column comes from the adapter position modulo three.
 */
package com.cyvetec.user.bookshelf.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.user.bookshelf.provider.BookShelfProvider

class BookShelfDecoration(private val dataProvider: BookShelfProvider) : RecyclerView.ItemDecoration() {
    companion object {
        private const val GRID_ITEM_COUNT = 3
    }

    /**
     * Converted to pixels once, when the decoration is built.
     */
    private val edgeSpacing = 12.dpToPx()
    private val gapSpacing = 6.dpToPx()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val itemViewType = parent.adapter?.getItemViewType(position)
        // Every other view type returns without touching outRect, so it keeps whatever offsets it
        // already has.
        if (itemViewType != 1 && itemViewType != 6) return

        // Position 7 gives column 1, the middle cell, which gets gapSpacing on both sides in every
        // branch.
        val col = position % GRID_ITEM_COUNT

        // Positions before firstSectionCount always use the normal column layout, even when
        // reverseLayout is set.
        if (position < dataProvider.firstSectionCount) {
            when (col) {
                0 -> {
                    outRect.left = edgeSpacing
                    outRect.right = 0
                }
                2 -> {
                    outRect.left = 0
                    outRect.right = edgeSpacing
                }
                else -> {
                    outRect.left = gapSpacing
                    outRect.right = gapSpacing
                }
            }
        } else if (dataProvider.reverseLayout) {
            when (col) {
                1 -> {
                    outRect.left = edgeSpacing
                    outRect.right = 0
                }
                0 -> {
                    outRect.left = 0
                    outRect.right = edgeSpacing
                }
                else -> {
                    outRect.left = gapSpacing
                    outRect.right = gapSpacing
                }
            }
        } else {
            when (col) {
                0 -> {
                    outRect.left = edgeSpacing
                    outRect.right = 0
                }
                2 -> {
                    outRect.left = 0
                    outRect.right = edgeSpacing
                }
                else -> {
                    outRect.left = gapSpacing
                    outRect.right = gapSpacing
                }
            }
        }
    }
}
