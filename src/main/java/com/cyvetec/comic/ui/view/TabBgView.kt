/*
 * Draws two filled rectangles over a white background: a mask strip anchored to the right edge and
 * a colour block starting at the left edge. updateColors sets both colours and bounds and then
 * invalidates, and setViewBackgroundColor fills the full width while collapsing the mask. Bounds
 * are computed only when these methods are called.
 */
package com.cyvetec.comic.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.cyvetec.library.base.utils.ScreenUtils

class TabBgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var bgPaint: Paint? = null
    private var bgRect: Rect? = null

    private var maskPaint: Paint? = null
    private var maskRect: Rect? = null
    init {
        initPaints()
    }

    private fun initPaints() {
        bgPaint = createPaint()
        bgRect = Rect()

        maskPaint = createPaint()
        maskRect = Rect()

        // White shows wherever neither rectangle covers the view.
        setBackgroundColor(Color.WHITE)
    }

    private fun createPaint(): Paint {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.isDither = true
        return paint
    }

    fun updateColors(color: Int, bgWidth: Int, maskColor: Int, maskWidth: Int) {
        bgPaint?.color = color
        // Uses the height at call time, so a call made before layout gives a zero-height rectangle
        // that draws nothing until updateColors runs again.
        bgRect?.set(0, 0, bgWidth, height)

        maskPaint?.color = maskColor
        // Right-anchored, e.g. viewWidth 1080 and maskWidth 200 give left 880 and right 1080.
        maskRect?.set(viewWidth - maskWidth, 0, viewWidth, height)
        
        invalidate()
    }

    fun setViewBackgroundColor(color: Int) {
        // Mask colour 0 and width 0 produce an empty mask rectangle, so only the full-width
        // background is drawn.
        updateColors(color, viewWidth, 0, 0)
    }

    /**
     * Falls back to the screen width before the view is measured, so the right-anchored mask still
     * gets a position.
     */
    val viewWidth: Int
        get() = if (width == 0) ScreenUtils.getScreenWidth() else width

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        //绘制右侧区域
        maskPaint?.let {
            maskRect?.let { rect ->
                canvas?.drawRect(rect, it)
            }
        }

        //绘制背景色
        bgPaint?.let {
            bgRect?.let { rect ->
                canvas?.drawRect(rect, it)
            }
        }
    }
}
