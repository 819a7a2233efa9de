/*
 * Draws a light grey half-oval that follows the footer drag, as a horizontal footer inside a
 * SmartRefreshLayout. onLayout derives two curve coefficients from the current width. onMoving
 * turns each drag offset into the oval's left edge and invalidates, and onDraw builds the shape
 * from that edge. The coefficients therefore need a layout pass before dragging starts. When
 * attached directly to a SmartRefreshLayout, it also sets that layout's footer drag and trigger
 * rates.
 */
package com.dordero.asia.fareast.common.ui.seemorehorizontal

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.cyvetec.library.base.utils.ResourcesUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class OvalFooter @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalFooter(context, attrs, defStyleAttr) {

    private var mOvalLeft = 0f
    private var mA = 0f
    private var mB = 0f

    private val mPaint: Paint = Paint().apply {
        this.style = Paint.Style.FILL
        this.color = Color.parseColor("#F1F1F1")
    }

    /**
     * 椭圆路径
     */
    private val mOvalPath = Path()

    /**
     * 圆路径的区域
     */
    private val mOvalRectF = RectF()

    init {
        // Clears the will-not-draw flag so that onDraw runs for this container and the oval is
        // painted.
        setWillNotDraw(false)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // With C = CURVE_WIDTH and w = width, mA = -C/w² and mB = 2C/w. The formula in onMoving
        // then reduces to left = offset - C·t(2 - t), where t = offset/w.
        mA = -CURVE_WIDTH.toFloat() / (this.width * this.width)
        mB = CURVE_WIDTH.toFloat() * 2.0f / this.width
    }

    override fun onMoving(
        isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int
    ) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight)
        //椭圆左边界随拖动距离按二次曲线变化
        mOvalLeft = offset * (1.0f - mA * offset - mB)
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return
        //重置路径
        mOvalPath.reset()
        //绘制半椭圆
        val width = this.width.toFloat()
        val height = this.height.toFloat()
        // The path starts at the top-right corner. arcTo first draws a line to the oval's bottom
        // middle, then sweeps 180° clockwise around its left side to the top middle, and close()
        // returns along the top edge.
        mOvalPath.moveTo(width, 0f)
        mOvalRectF[mOvalLeft, 0f, mOvalLeft + OVAL_WIDTH] = height
        mOvalPath.arcTo(mOvalRectF, 90f, 180f)
        mOvalPath.close()
        canvas.drawPath(mOvalPath, mPaint)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        //绑定刷新控件
        val parent = this.parent
        if (parent is SmartRefreshLayout) {
            //设置最大拖动比例和触发比例
            parent.setFooterMaxDragRate(1f)
            parent.setFooterTriggerRate(0.5f)
        }
    }

    companion object {

        /**
         * 曲线宽度
         */
        private val CURVE_WIDTH = ResourcesUtils.dpToPx(32)

        /**
         * 椭圆宽度
         */
        private val OVAL_WIDTH = ResourcesUtils.dpToPx(64)
    }

}
