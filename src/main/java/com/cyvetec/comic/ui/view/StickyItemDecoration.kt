package com.cyvetec.comic.ui.view

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Pins the nearest row of the sticky type above the first visible row at the list's top while the
 * rows below it scroll; the next sticky row pushes it up. A tap on the pinned row goes to
 * onStickyClick with that row's adapter position.
 */
class StickyItemDecoration private constructor(
    private val stickyView: StickyView,
    private val onStickyClick: (position: Int, rawX: Float, rawY: Float) -> Unit
) : RecyclerView.ItemDecoration() {

    interface StickyView {
        fun isStickyView(view: View?): Boolean
        fun getStickyViewType(): Int
    }

    object Builder {
        fun create(stickyView: StickyView, onStickyClick: (position: Int, rawX: Float, rawY: Float) -> Unit) =
            StickyItemDecoration(stickyView, onStickyClick)
    }

    private var holder: RecyclerView.ViewHolder? = null
    private var stickyPosition = RecyclerView.NO_POSITION
    private var stickyHeight = 0

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter
        val first = if (parent.childCount > 0) parent.getChildAdapterPosition(parent.getChildAt(0)) else RecyclerView.NO_POSITION
        stickyPosition = RecyclerView.NO_POSITION
        stickyHeight = 0
        if (adapter == null || first == RecyclerView.NO_POSITION) return
        val type = stickyView.getStickyViewType()
        val position = (first downTo 0).firstOrNull { adapter.getItemViewType(it) == type } ?: return
        val sticky = holder?.takeIf { it.itemViewType == type } ?: adapter.createViewHolder(parent, type)
        holder = sticky
        adapter.bindViewHolder(sticky, position)
        val view = sticky.itemView
        view.measure(View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        var offset = 0
        for (i in 1 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (stickyView.isStickyView(child) && child.top < view.measuredHeight) {
                offset = child.top - view.measuredHeight
                break
            }
        }
        stickyPosition = position
        stickyHeight = view.measuredHeight + offset
        canvas.save()
        canvas.translate(0f, offset.toFloat())
        view.draw(canvas)
        canvas.restore()
    }

    fun getStickyHeight(): Int = stickyHeight

    /**
     * A tap on the pinned row: true once onStickyClick ran; null while no row is pinned.
     */
    fun dispatchTouch(x: Int, y: Int): Boolean? {
        if (stickyPosition == RecyclerView.NO_POSITION) return null
        onStickyClick(stickyPosition, x.toFloat(), y.toFloat())
        return true
    }
}
