package com.cyvetec.comic.business.find.recmd2.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View

/**
 * A top-to-bottom colour gradient, e.g. the fade that makes a cover's caption readable.
 */
class ColorGradientView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * A two-stop gradient from startColor at the top to endColor at the bottom.
     */
    fun setColor(startColor: Int, endColor: Int) {
        setColors(intArrayOf(startColor, endColor))
    }

    /**
     * Evenly spaced stops, top to bottom.
     */
    fun setColors(colors: IntArray) {
        background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
    }
}
