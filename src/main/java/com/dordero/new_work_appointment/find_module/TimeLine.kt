/*
 * Draws a centered time label with a thin gray line on each side at mid-height, leaving a gap
 * around the text. onLayout computes the gap's left edge and the center height from the laid-out
 * size, and draw paints both segments after the text. extendLength pushes the right segment past
 * the view's width.
 */
package com.dordero.new_work_appointment.find_module

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity

import com.dordero.asia.fareast.common.ui.AbroadTextView
import com.cyvetec.library.base.utils.ResourcesUtils

class TimeLine @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbroadTextView(context, attrs, defStyleAttr) {

    private val linePaint: Paint = Paint().apply {
        color = Color.parseColor("#E1E1E1")
        strokeWidth = ResourcesUtils.dpToPx(0.5f).toFloat()
    }
    private var lineLeftX = 0f
    private var centerY = 0f

    var extendLength = 0

    init {
        gravity = Gravity.CENTER
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The gap is centered. Example: width 300 with a gap of 180 gives lineLeftX 60, so the
        // lines run 0–60 and 240–300 plus extendLength.
        lineLeftX = (width - lineGap.toFloat()) / 2
        centerY = height / 2f
    }

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        canvas ?: return
        canvas.drawLine(0f, centerY, lineLeftX, centerY, linePaint)
        canvas.drawLine(lineLeftX + lineGap, centerY, width + extendLength.toFloat(), centerY, linePaint)
    }

    companion object {
        /**
         * Computed once for the class and shared by every TimeLine instance.
         */
        private var lineGap = ResourcesUtils.dpToPx(60)
    }
}
