package com.cyvetec.image.impl

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import com.cyvetec.fresco.view.CompatSimpleDraweeView
import com.cyvetec.library.image.proxy.IKKSimpleDraweeView
import com.cyvetec.library.image.request.Request
import com.cyvetec.library.image.request.param.KKScaleType

/**
 * 图片视图：由 KKImageRequestBuilder 加载，按请求的缩放方式、圆角与宽高比显示
 */
open class KKSimpleDraweeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CompatSimpleDraweeView(context, attrs, defStyleAttr), IKKSimpleDraweeView {

    private var currentRequest: Request? = null
    private val clipPath = Path()
    private val clipRect = RectF()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    override fun setRequest(request: Request?) {
        currentRequest = request
        request?.scaleType?.let { scaleType = toScaleType(it) }
        requestLayout()
        invalidate()
    }

    override fun getRequest(): Request? = currentRequest

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val ratio = currentRequest?.aspectRatio ?: 0f
        if (ratio > 0f && measuredWidth > 0) {
            setMeasuredDimension(measuredWidth, (measuredWidth / ratio).toInt())
        }
    }

    private var gifRadius = 0f

    /**
     * 不经请求直接设置的图片（资源图、动图）所用的圆角半径，单位 px
     */
    fun setGifRadius(radius: Int) {
        gifRadius = radius.toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val rounding = currentRequest?.roundingParam
        if (rounding == null && gifRadius > 0f) {
            clipRect.set(0f, 0f, width.toFloat(), height.toFloat())
            clipPath.reset()
            clipPath.addRoundRect(clipRect, gifRadius, gifRadius, Path.Direction.CW)
            val save = canvas.save()
            canvas.clipPath(clipPath)
            super.onDraw(canvas)
            canvas.restoreToCount(save)
            return
        }
        if (rounding == null || (!rounding.isRoundAsCircle && rounding.cornersRadius <= 0f)) {
            super.onDraw(canvas)
            return
        }
        clipRect.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        if (rounding.isRoundAsCircle) {
            clipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW)
        } else {
            clipPath.addRoundRect(clipRect, rounding.cornersRadius, rounding.cornersRadius, Path.Direction.CW)
        }
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
        if (rounding.borderWidth > 0f) {
            borderPaint.color = rounding.borderColor
            borderPaint.strokeWidth = rounding.borderWidth
            canvas.drawPath(clipPath, borderPaint)
        }
    }

    private val hierarchy = Hierarchy()

    /**
     * 占位图与缩放方式（对应 Fresco 的 hierarchy）
     */
    fun getHierarchy(): Hierarchy = hierarchy

    /**
     * 视图复用后重新挂上当前请求，使其重新布局与绘制
     */
    fun radicalAttach() {
        requestLayout()
        invalidate()
    }

    inner class Hierarchy {
        /**
         * 还没有图片时显示的占位图
         */
        fun setPlaceholderImage(resId: Int) {
            if (drawable == null) {
                setImageResource(resId)
            }
        }

        fun setActualImageScaleType(type: KKScaleType) {
            scaleType = toScaleType(type)
        }
    }

    private fun toScaleType(type: KKScaleType): ImageView.ScaleType = when (type) {
        KKScaleType.CENTER_CROP, KKScaleType.TOP_CROP, KKScaleType.BOTTOM_CROP -> ImageView.ScaleType.CENTER_CROP
        KKScaleType.FIT_CENTER -> ImageView.ScaleType.FIT_CENTER
        KKScaleType.FIT_XY -> ImageView.ScaleType.FIT_XY
        KKScaleType.FIT_START -> ImageView.ScaleType.FIT_START
        KKScaleType.FIT_END -> ImageView.ScaleType.FIT_END
        KKScaleType.CENTER -> ImageView.ScaleType.CENTER
        KKScaleType.CENTER_INSIDE -> ImageView.ScaleType.CENTER_INSIDE
    }
}
