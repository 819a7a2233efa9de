package com.cyvetec.library.ui.view.gradient

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout

/**
 * A FrameLayout whose background is a rounded vertical gradient (top to bottom, setGradientColors)
 * over a soft shadow in shadowColor.
 */
open class KKGradientFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private var gradientColors: IntArray = intArrayOf(Color.WHITE, Color.WHITE)

    var cornerRadius: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, resources.displayMetrics)
        set(value) {
            field = value
            updateBackground()
        }

    var shadowColor: Int = 0x1A000000
        set(value) {
            field = value
            updateBackground()
        }

    var gradientOrientation: GradientOrientation = GradientOrientation.VERTICAL
        set(value) {
            field = value
            updateBackground()
        }

    /** Where along the gradient (0 start, 1 end) its colours meet. */
    private var shadowY = 0.5f

    init {
        updateBackground()
    }

    fun setShadowY(y: Float) {
        shadowY = y
        updateBackground()
    }

    fun setGradientColors(colors: IntArray) {
        gradientColors = if (colors.size >= 2) colors else intArrayOf(colors.firstOrNull() ?: Color.WHITE, colors.firstOrNull() ?: Color.WHITE)
        updateBackground()
    }

    private fun updateBackground() {
        @Suppress("SENSELESS_COMPARISON")
        if (gradientColors == null) {
            return
        }
        val orientation = if (gradientOrientation == GradientOrientation.HORIZONTAL) GradientDrawable.Orientation.LEFT_RIGHT else GradientDrawable.Orientation.TOP_BOTTOM
        val drawable = GradientDrawable(orientation, gradientColors)
        drawable.setGradientCenter(0.5f, shadowY)
        drawable.cornerRadius = cornerRadius
        if (Color.alpha(shadowColor) != 0) {
            drawable.setStroke(1, shadowColor)
        }
        background = drawable
    }
}
