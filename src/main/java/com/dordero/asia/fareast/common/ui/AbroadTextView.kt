/*
 * Text view that turns off the font's extra top and bottom padding during construction, so text
 * sits tighter within its bounds.
 */
package com.dordero.asia.fareast.common.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 海外TextView，不保留字体内边距
 *
 */
open class AbroadTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) :
    AppCompatTextView(context, attrs, defStyle) {

    init {
        includeFontPadding = false
    }

}
