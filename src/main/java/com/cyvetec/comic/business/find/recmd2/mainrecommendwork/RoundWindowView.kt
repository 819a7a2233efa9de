/*
 * Paints the background color over everything outside the padded inner area, so that area looks
 * like a window with rounded corners. The two paths are rebuilt on every layout and drawn over the
 * view's own content. They split the mask at the horizontal middle into a left and a right shape.
 */
package com.cyvetec.comic.business.find.recmd2.mainrecommendwork

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.client.homefind.R

class RoundWindowView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        View(context, attrs, defStyleAttr) {
    /**
     * Left and right mask shapes, set only in updatePaths, so draw needs a layout to have run
     * first.
     */
    private lateinit var path1: Path
    private lateinit var path2: Path
    private val paint = Paint()

    companion object {
        private val cornerRadius = ResourcesUtils.dpToPx(8)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updatePaths()
    }

    private fun updatePaths() {
        val width = measuredWidth.toFloat()
        val height = measuredHeight.toFloat()
        // Without layout params the padding counts as zero and the window fills the whole view.
        val paddingLeft = if (layoutParams == null) 0f else this.paddingLeft.toFloat()
        val paddingTop = if (layoutParams == null) 0f else this.paddingTop.toFloat()
        val paddingRight = if (layoutParams == null) 0f else this.paddingRight.toFloat()
        val paddingBottom = if (layoutParams == null) 0f else this.paddingBottom.toFloat()

        paint.color = ResourcesUtils.getColor(R.color.recmd_listitem_bg_color)
        paint.style = Paint.Style.FILL

        val halfWidth = width / 2
        // Goes along the outer top to the middle, down to the inner edge, around the top-left and
        // bottom-left arcs of radius cornerRadius, then back along the outer bottom and left
        // edges; arcTo joins each arc to the previous point with a straight line.
        path1 = Path().apply {
            moveTo(0f, 0f)
            lineTo(halfWidth, 0f)
            lineTo(halfWidth, paddingTop)
            arcTo(RectF(paddingLeft, paddingTop, paddingLeft + 2 * cornerRadius,
                    paddingTop + 2 * cornerRadius), -90f, -90f)
            arcTo(RectF(paddingLeft, height - paddingBottom - 2 * cornerRadius,
                    paddingLeft + 2 * cornerRadius, height - paddingBottom), 180f, -90f)
            lineTo(halfWidth, height - paddingBottom)
            lineTo(halfWidth, height)
            lineTo(0f, height)
            lineTo(0f, 0f)
            close()
        }
        // Mirror of path1 for the right half: around the outer edges first, then back through the
        // bottom-right and top-right arcs to the middle.
        path2 = Path().apply {
            moveTo(halfWidth, 0f)
            lineTo(width, 0f)
            lineTo(width, height)
            lineTo(halfWidth, height)
            lineTo(halfWidth, height - paddingBottom)
            arcTo(RectF(width - paddingRight - 2 * cornerRadius,
                    height - paddingBottom - 2 * cornerRadius, width - paddingRight,
                    height - paddingBottom), 90f, -90f)
            arcTo(RectF(width - paddingRight - 2 * cornerRadius, paddingTop,
                    width - paddingRight, paddingTop + 2 * cornerRadius), 0f, -90f)
            lineTo(halfWidth, paddingTop)
            lineTo(halfWidth, 0f)
            close()
        }
    }

    /**
     * The mask is painted after super.draw, so it covers whatever the view drew itself.
     */
    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        canvas?.drawPath(path1, paint)
        canvas?.drawPath(path2, paint)
    }
}
