package com.cyvetec.library.ui.shadow

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A container drawn with a shadow around its content (the platform's elevation shadow).
 */
class KKShadowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        elevation = SHADOW_ELEVATION_DP * resources.displayMetrics.density
    }

    private companion object {
        const val SHADOW_ELEVATION_DP = 4f
    }
}
