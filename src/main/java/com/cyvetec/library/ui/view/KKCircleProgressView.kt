package com.cyvetec.library.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat

/**
 * A round, endless progress spinner that a page shows while it loads and hides when done.
 */
class KKCircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs) {

    init {
        isIndeterminate = true
    }

    fun setProgressColorRes(colorRes: Int) {
        indeterminateTintList = ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    fun setBackgroundColorRes(colorRes: Int) {
        setBackgroundColor(ContextCompat.getColor(context, colorRes))
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
