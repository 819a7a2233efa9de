/*
 * Draws a filled quadratic curve from startPoint through controlPoint to endPoint, plus an
 * optional tip text block. The tip position comes from computeTipOffset, which scales dragDistance
 * against maxDistance into the range -1 to 1 and shifts the tip along direction. It then centres
 * the tip on the control point along the axis chosen by orientation. The setters only store values
 * and never call invalidate, so a redraw has to be triggered separately.
 */
package com.cyvetec.comic.ui.view.swithview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.cyvetec.client.library.comic.infinite.R
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.businessbase.util.UIUtil

class KKSwitchDragView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var tip: String? = null
    private var orientation = 0
    private var direction = 0
    private var maxDistance = 0F
    private var dragDistance = 0F
    private val startPoint = PointF()
    private val endPoint = PointF()
    private val controlPoint = PointF()
    private var dragPath = Path()
    private var dragPaint = Paint()
    private var tipPaint = TextPaint()

    init {
        dragPaint.isAntiAlias = true //抗锯齿
        dragPaint.isDither = true// 防抖动
        dragPath.fillType = Path.FillType.WINDING
        tipPaint.isAntiAlias = true
        tipPaint.isDither = true
    }

    fun setTip(tip: String) {
        this.tip = tip
    }

    fun setPaintColor(color: Int) {
        dragPaint.color = color
    }

    fun setOrientation(orientation: Int) {
        this.orientation = orientation
    }


    override fun onDraw(canvas: Canvas?) {
        // The path is rebuilt on every draw from the current points, so changing a point takes
        // effect on the next draw.
        dragPath.reset()
        dragPath.moveTo(startPoint.x, startPoint.y)
        dragPath.quadTo(controlPoint.x, controlPoint.y, endPoint.x, endPoint.y)
        canvas?.drawPath(dragPath, dragPaint)
        if (!TextUtils.isEmpty(tip)) {
            drawTip(canvas)
        }
    }

    private fun drawTip(canvas: Canvas?) {
        // The maxDistance check also keeps computeTipOffset from dividing by zero.
        if (TextUtils.isEmpty(tip) || maxDistance <= 0) {
            return
        }
        // The layout is only as wide as the text size in pixels, so the tip wraps to about one
        // full-width character per line and stacks vertically.
        val width = tipPaint.textSize.toInt()
        val staticLayout = StaticLayout(tip, tipPaint, width, Layout.Alignment.ALIGN_CENTER, 1F, 0f, false)
        // Save and restore keep the translation from affecting anything drawn later on this
        // canvas.
        canvas?.save()
        var p = computeTipOffset(width, staticLayout.height)
        canvas?.translate(p.x, p.y)
        staticLayout.draw(canvas)
        canvas?.restore()
    }

    private fun computeTipOffset(tipWidth: Int, tipHeight: Int): PointF {
        val offset = PointF()
        val tipDis = UIUtil.getDimensionPixelSize(R.dimen.dimens_11dp)
        val distance = tipDis * 2
        // A ratio past the range is clamped, e.g. dragDistance 30 and maxDistance 20 give 1.5,
        // which becomes 1.
        var drawDis = (dragDistance / maxDistance)
        if (drawDis > 1) {
            drawDis = 1F
        } else if (drawDis < -1) {
            drawDis = -1F
        }
        // 0: 上, 1: 左, 2: 右, 3: 下
        when (direction) {
            // For example, with tipDis 30 the distance is 60 and drawDis 0.5 gives -30 + 30 = 0,
            // while direction 2 gives screen width + 30 + 30.
            0 -> offset.y = (-tipDis + distance * drawDis)
            1 -> offset.x = (-tipDis + distance * drawDis)
            2 -> offset.x = (ScreenUtils.getScreenWidth() + tipDis + distance * drawDis)
            3 -> offset.y = (ScreenUtils.getScreenHeight() + tipDis + distance * drawDis)
        }
        // This step overwrites one axis, so with orientation 0 the y value from direction 0 or 3
        // is replaced by the control-point centring.
        if (orientation == 0) {
            offset.y = (controlPoint.y - tipHeight / 2)
        } else {
            offset.x = (controlPoint.x - tipWidth / 2)
        }
        return offset
    }

    /**
     * 设置拖拽的距离
     */
    fun setDragDistance(distance: Float) {
        // The value is stored unclamped, and computeTipOffset clamps the ratio when it draws.
        dragDistance = distance
    }

}
