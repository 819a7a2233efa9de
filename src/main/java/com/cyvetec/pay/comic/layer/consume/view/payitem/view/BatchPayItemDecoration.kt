/*
 * Item decoration that puts a fixed gap on the right of every list item except the last.
 */
package com.cyvetec.pay.comic.layer.consume.view.payitem.view

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.cyvetec.client.library.pay.R
import com.cyvetec.library.businessbase.util.UIUtil

class BatchPayItemDecoration : RecyclerView.ItemDecoration() {
    private val decorationWidth = UIUtil.getDimensionPixelSize(R.dimen.comic_batch_pay_item_decoration_width)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // With no adapter attached, the item count is unknown, so the gap is always applied.
        val adapter = parent.adapter ?: run {
            outRect.right = decorationWidth
            return
        }

        // With 4 items, positions 0 to 2 get the gap and position 3 gets 0. NO_POSITION (-1) is
        // also below count-1, so it gets the gap.
        if (parent.getChildAdapterPosition(view) < adapter.itemCount - 1) {
            outRect.right = decorationWidth
        } else {
            outRect.right = 0
        }
    }
}
