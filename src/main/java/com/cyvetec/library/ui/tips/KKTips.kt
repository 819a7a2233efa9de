package com.cyvetec.library.ui.tips

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 页面里的提示条；点击样式（style 包）会把它从父布局里移除
 */
open class KKTips @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
