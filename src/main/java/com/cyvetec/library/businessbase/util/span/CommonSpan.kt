package com.cyvetec.library.businessbase.util.span

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Colours, sizes (px), strikes through and bolds its text as its draw data says.
 */
class CommonSpan(val drawItemData: SpanDrawItemData) : MetricAffectingSpan() {

    override fun updateDrawState(paint: TextPaint) {
        apply(paint)
        if (drawItemData.textColor != -1) {
            paint.color = drawItemData.textColor
        }
        if (drawItemData.deleteLine) {
            paint.isStrikeThruText = true
        }
    }

    override fun updateMeasureState(paint: TextPaint) {
        apply(paint)
    }

    private fun apply(paint: TextPaint) {
        if (drawItemData.fontSize != -1) {
            paint.textSize = drawItemData.fontSize.toFloat()
        }
        drawItemData.bold?.let { paint.isFakeBoldText = it }
    }

    override fun toString(): String = "CommonSpan($drawItemData)"
}
