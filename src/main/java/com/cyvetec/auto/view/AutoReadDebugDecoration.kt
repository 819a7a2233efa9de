/*
 * Draws a debug overlay on a RecyclerView that shows where auto-read frames, their page splits and
 * their content ranges fall on the visible items. onDrawOver maps each visible child to a vertical
 * range in frame coordinates. It takes the layout proxy's item offset and subtracts the heights
 * recorded for widget items above that child, then passes the range to the draw helpers. Each
 * helper checks how a frame overlaps the range and turns a frame position into a screen y as
 * position minus range start plus the view's top. Widget heights are kept in extraItemMap, which
 * setFrames clears and which recordExtraItemHeight and onDrawOver both fill.
 */
package com.cyvetec.auto.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.auto.data.KKAutoReadContent
import com.cyvetec.auto.data.KKAutoReadFrame
import com.cyvetec.auto.view.layoutmanager.KKIAutoLayoutManager
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.utils.BaseClient

class AutoReadDebugDecoration : RecyclerView.ItemDecoration() {
    private var frames: List<KKAutoReadFrame>? = null
    /**
     * Stroke width for frame and split lines. Helpers inset lines by half of it, so a stroke
     * centred on a screen edge or frame boundary stays wholly on the frame's side.
     */
    private val frameLineSize by lazy { UIUtil.dp2px(4F).toFloat() }
    private val textLineSize by lazy { UIUtil.dp2px(1F).toFloat() }
    private val screenWidth by lazy { BaseClient.getScreenWidth().toFloat() }
    private val framePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = frameLineSize
            color = Color.parseColor("#80FF0000")
        }
    }
    private val splitPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = frameLineSize
            color = Color.parseColor("#8000FF00")
        }
    }

    private val textPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = textLineSize
            color = Color.BLUE
        }
    }

    // Item view types whose height is recorded instead of drawing frames over them
    private val widgetTypes by lazy { listOf(118) }
    /**
     * Maps an adapter position to a widget item's height. It is keyed by position, so a later
     * record for the same position replaces the earlier one.
     */
    private val extraItemMap by lazy { mutableMapOf<Int, Int>() }

    fun setFrames(frames: List<KKAutoReadFrame>?) {
        this.frames = frames
        // Heights recorded for an earlier frame list are dropped whenever a new list is set.
        extraItemMap.clear()
    }

    fun recordExtraItemHeight(position: Int, height: Int) {
        // Negative positions are ignored and never affect offsets.
        if (position < 0) return
        extraItemMap[position] = height
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        if (adapter.itemCount <= 0) return
        // The layout manager must be a KKIAutoLayoutManager that yields a proxy; otherwise nothing
        // is drawn.
        val proxy = (parent.layoutManager as KKIAutoLayoutManager?)?.getLayoutProxy() ?: return
        if (frames.isNullOrEmpty()) return

        val startItem = proxy.startPosition
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val view = parent.getChildAt(i) ?: continue
            val adapterPosition = parent.getChildAdapterPosition(view)
            // Children before the proxy's start position get no overlay.
            if (adapterPosition < startItem) continue
            val itemViewType = adapter.getItemViewType(adapterPosition)
            if (itemViewType in widgetTypes) {
                // Widget items only contribute their height and get no frame drawing themselves.
                extraItemMap[adapterPosition] = proxy.getItemHeight(adapterPosition)
                continue
            }
            val offset = proxy.getItemOffset(adapterPosition)
            if (offset == -1) continue
            var realOffset = offset
            // Subtracts the height of every recorded widget at a smaller position. For example,
            // offset 1400 with a 200-high widget at position 3 gives item 5 a realOffset of 1200.
            extraItemMap.entries.forEach { (key, value) ->
                if (adapterPosition > key) {
                    realOffset -= value
                }
            }
            val bottom = realOffset + view.height
            // Every helper runs for every frame, and each one returns early unless its own overlap
            // case applies.
            frames?.forEach { frame ->
                drawFrameBounds(realOffset, bottom, frame, view, canvas)
                drawFrameInside(realOffset, bottom, frame, view, canvas)
                drawFrameStartLine(realOffset, bottom, frame, view, canvas)
                drawFrameEndLine(realOffset, bottom, frame, view, canvas)
                drawFrameSplits(realOffset, bottom, frame, view, canvas)
                drawContentMarkers(realOffset, bottom, frame.content, view, canvas)
            }
        }
    }

    private fun drawFrameBounds(begin: Int, end: Int, frame: KKAutoReadFrame, view: View, canvas: Canvas) {
        val lineOffset = frameLineSize / 2
        // Draws only when the item lies wholly within the frame, and then draws only the two side
        // lines over the full view height.
        if (begin < frame.begin || end > frame.end) {
            return
        }
        val start = lineOffset
        val stop = screenWidth - lineOffset
        val top = view.top.toFloat()
        val bottom = view.bottom.toFloat()
        canvas.drawLine(start, top, start, bottom, framePaint)
        canvas.drawLine(stop, top, stop, bottom, framePaint)
    }

    private fun drawFrameInside(begin: Int, end: Int, frame: KKAutoReadFrame, view: View, canvas: Canvas) {
        val lineOffset = frameLineSize / 2
        // Handles a frame lying wholly inside this item: it draws both horizontal edges, with side
        // lines extended by half a stroke so they meet the edges.
        if (!(frame.begin >= begin && frame.end <= end)) {
            return
        }
        // For example, begin 1200, view.top 50 and frame.begin 1500 give y 350 plus half a stroke,
        // which keeps the line below the boundary.
        val top = frame.begin.toFloat() - begin + view.top + lineOffset
        canvas.drawLine(0F, top, screenWidth, top, framePaint)
        val bottom = frame.end.toFloat() - begin + view.top - lineOffset
        canvas.drawLine(0F, bottom, screenWidth, bottom, framePaint)
        canvas.drawLine(lineOffset, top - lineOffset, lineOffset, bottom + lineOffset, framePaint)
        canvas.drawLine(screenWidth - lineOffset, top - lineOffset, screenWidth - lineOffset, bottom + lineOffset, framePaint)
    }

    private fun drawFrameStartLine(begin: Int, end: Int, frame: KKAutoReadFrame, view: View, canvas: Canvas) {
        val lineOffset = frameLineSize / 2
        // Handles a frame that starts within this item and continues past its end, so the sides
        // run from the top edge down to the view's bottom.
        if (frame.begin !in begin..end || frame.end <= end) {
            return
        }
        val top = frame.begin.toFloat() - begin + view.top + lineOffset
        canvas.drawLine(0F, top, screenWidth, top, framePaint)
        canvas.drawLine(lineOffset, top - lineOffset, lineOffset, view.bottom.toFloat(), framePaint)
        canvas.drawLine(screenWidth - lineOffset, top - lineOffset, screenWidth - lineOffset, view.bottom.toFloat(), framePaint)
    }

    private fun drawFrameEndLine(begin: Int, end: Int, frame: KKAutoReadFrame, view: View, canvas: Canvas) {
        val lineOffset = frameLineSize / 2
        // Handles a frame that began above this item and ends within it, so the sides run from the
        // view's top down to the bottom edge.
        if (frame.end !in begin..end || frame.begin >= begin) {
            return
        }
        val top = frame.end.toFloat() - begin + view.top - lineOffset
        canvas.drawLine(0F, top, screenWidth, top, framePaint)
        canvas.drawLine(lineOffset, view.top.toFloat(), lineOffset, top + lineOffset, framePaint)
        canvas.drawLine(screenWidth - lineOffset, view.top.toFloat(), screenWidth - lineOffset, top + lineOffset, framePaint)
    }

    private fun drawFrameSplits(begin: Int, end: Int, frame: KKAutoReadFrame, view: View, canvas: Canvas) {
        val pageNum = frame.pageNum
        if (pageNum <= 1) return
        // Pages share the frame height equally. For example, height 3000 with pageNum 3 puts
        // splits at begin+1000 and begin+2000.
        val pageHeight = frame.height / pageNum
        for (realNum in 1 until pageNum) {
            val startInFrame = frame.begin + realNum * pageHeight
            if (startInFrame !in begin..end) continue
            val start = (startInFrame - begin + view.top).toFloat() + frameLineSize / 2
            // Ends one full stroke width from each screen edge, so green splits stay clear of the
            // red side lines that span 0 to frameLineSize.
            canvas.drawLine(frameLineSize, start, screenWidth - frameLineSize, start, splitPaint)
        }
    }

    private fun drawContentMarkers(
        begin: Int,
        end: Int,
        content: List<KKAutoReadContent>,
        view: View,
        canvas: Canvas
    ) {
        // Draws blue lines at each content entry's begin and end when they fall within this item's
        // range, with no half-stroke inset.
        content.forEach {
            if (it.begin in begin..end) {
                val start = it.begin.toFloat() - begin + view.top
                canvas.drawLine(frameLineSize, start, screenWidth - frameLineSize, start, textPaint)
            }
            if (it.end in begin..end) {
                val start = it.end.toFloat() - begin + view.top
                canvas.drawLine(frameLineSize, start, screenWidth - frameLineSize, start, textPaint)
            }
        }
    }
}
