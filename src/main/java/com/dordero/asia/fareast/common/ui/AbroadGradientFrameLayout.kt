/*
 * Frame layout that keeps the inherited gradient drawing but forces its shadow color to
 * transparent.
 */
package com.dordero.asia.fareast.common.ui

import android.content.Context
import android.util.AttributeSet
import com.dordero.asia.fareast.common.R
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.ui.view.gradient.KKGradientFrameLayout

/**
 * 海外版渐变布局
 *
 */
class AbroadGradientFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    KKGradientFrameLayout(context, attrs, defStyle) {

    /**
     * Runs after the superclass constructor, so the transparent value replaces any shadow color
     * set there.
     */
    init {
        //去除自带的阴影效果
        shadowColor = ResourcesUtils.getColor(R.color.transparent)
    }

}
