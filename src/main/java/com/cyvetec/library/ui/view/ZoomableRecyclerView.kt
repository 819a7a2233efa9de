package com.cyvetec.library.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.cyvetec.image.impl.AutoScrollPlayRecyclerView

/**
 * A list whose content is pinch-zoomed (1x to 3x, around the pinch focus), and which can hold empty
 * space before an item (insertEmptyItem).
 */
open class ZoomableRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AutoScrollPlayRecyclerView(context, attrs, defStyleAttr) {

    private var scale = 1f
    private var focusX = 0f
    private var focusY = 0f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            scale = (scale * detector.scaleFactor).coerceIn(1f, 3f)
            focusX = detector.focusX
            focusY = detector.focusY
            invalidate()
            return true
        }
    })

    private val emptyItems = SparseIntArray()

    private val emptySpace = object : ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: androidx.recyclerview.widget.RecyclerView, state: State) {
            outRect.top = emptyItems.get(parent.getChildAdapterPosition(view))
        }
    }

    fun isScaled() = scale > 1f

    /** Leaves empty space of the given height above the item at the adapter position. */
    fun insertEmptyItem(position: Int, height: Int) {
        if (emptyItems.size() == 0) {
            addItemDecoration(emptySpace)
        }
        emptyItems.put(position, height)
        invalidateItemDecorations()
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(e)
        return super.onTouchEvent(e)
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()
        canvas.scale(scale, scale, focusX, focusY)
        super.dispatchDraw(canvas)
        canvas.restore()
    }
}
