/*
 * Linear layout manager whose smooth scroll brings the target item to the middle of the list
 * instead of just into view. smoothScrollToPosition builds a private scroller that only overrides
 * how far a child must move, so all other scrolling behaviour comes from LinearLayoutManager and
 * LinearSmoothScroller.
 */
package com.cyvetec.librarysearch.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * 居中LayoutManager
 */
class CenterLayoutManager : LinearLayoutManager {
    /**
     * 构造函数
     *
     * @param context 上下文
     */
    constructor(context: Context?) : super(context) {}

    /**
     * 构造函数
     *
     * @param context            上下文
     * @param attrs              属性集
     * @param defStyleAttr       默认样式属性
     * @param defStyleRes        默认样式资源
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {}

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        // Negative positions are ignored, and the state argument is never read, so callers may
        // pass a fresh RecyclerView.State.
        if (position < 0) {
            return
        }
        val scroller = CenterSmoothScroller(recyclerView.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    /**
     * 居中显示的 LinearSmoothScroller
     */
    private class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        /**
         * Returns the shift that puts the view's midpoint on the box's midpoint, ignoring
         * snapPreference; e.g. view 100..200 in box 0..400 gives 200 - 150 = 50.
         */
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            val centerViewStart = viewStart + (viewEnd - viewStart) / 2
            val centerViewEnd = boxStart + (boxEnd - boxStart) / 2
            return centerViewEnd - centerViewStart
        }
    }
}
