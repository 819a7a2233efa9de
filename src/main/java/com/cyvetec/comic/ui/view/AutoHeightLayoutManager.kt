package com.cyvetec.comic.ui.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical list manager whose list is as tall as its first maxCount items (e.g. all the pay types
 * of a dialog), so a wrap-content list shows them without scrolling.
 */
class AutoHeightLayoutManager(context: Context, private val maxCount: Int) : LinearLayoutManager(context) {

    override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
        val count = minOf(maxCount, state.itemCount)
        if (count <= 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec)
            return
        }
        var height = 0
        for (i in 0 until count) {
            val child: View = recycler.getViewForPosition(i)
            measureChildWithMargins(child, 0, 0)
            val params = child.layoutParams as RecyclerView.LayoutParams
            height += getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin
            recycler.recycleView(child)
        }
        val width = View.MeasureSpec.getSize(widthSpec)
        setMeasuredDimension(width, height + paddingTop + paddingBottom)
    }
}
