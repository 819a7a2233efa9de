package com.cyvetec.library.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A horizontal container drawn on a rounded, filled background (transparent until
 * setMBackgroundColor is called).
 */
open class BorderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val backgroundShape = GradientDrawable().apply {
        setColor(Color.TRANSPARENT)
        cornerRadius = 2 * context.resources.displayMetrics.density
    }

    init {
        orientation = HORIZONTAL
        background = backgroundShape
    }

    fun setMBackgroundColor(color: Int) {
        backgroundShape.setColor(color)
        invalidate()
    }
}
