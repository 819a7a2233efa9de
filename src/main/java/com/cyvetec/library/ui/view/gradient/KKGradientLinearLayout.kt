package com.cyvetec.library.ui.view.gradient

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A LinearLayout whose background is a vertical gradient (top to bottom) of setGradientColors.
 */
open class KKGradientLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    fun setGradientColors(colors: IntArray) {
        background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, if (colors.size >= 2) colors else intArrayOf(colors[0], colors[0]))
    }
}
