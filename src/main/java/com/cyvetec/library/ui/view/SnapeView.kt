package com.cyvetec.library.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A row whose content starts with a leading view (such as a check box) shown only in edit mode:
 * outside edit mode the content slides left by the leading view's width, hiding it.
 */
open class SnapeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * mode 1 is edit mode (leading view shown), any other value hides it.
     */
    fun setParentTranslationX(mode: Int) {
        val content = getChildAt(0) ?: return
        val leading = (content as? ViewGroup)?.getChildAt(0)
        val width = leading?.layoutParams?.width?.takeIf { it > 0 } ?: leading?.width ?: 0
        content.translationX = if (mode == EDIT_MODE) 0f else -width.toFloat()
    }

    companion object {
        private const val EDIT_MODE = 1
    }
}
