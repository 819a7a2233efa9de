package com.cyvetec.library.businessbase.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The title bar of a web page: its title, which the page's script may change, and a right-hand
 * container where the page's script puts its own buttons.
 */
open class ActionBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val titleView = TextView(context).apply {
        gravity = Gravity.CENTER
        textSize = 17f
    }

    private val rightContainer = FrameLayout(context).apply { visibility = View.GONE }

    enum class ShowMode { DEFAULT, CUSTOM }

    init {
        gravity = Gravity.CENTER_VERTICAL
        addView(titleView, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        addView(rightContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    /** CUSTOM shows the right container with the page's own views. */
    fun setShowMode(mode: ShowMode) = setRightContainerVisible(mode == ShowMode.CUSTOM)

    fun setRightContainerVisible(visible: Boolean) {
        rightContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setRightContainerEnabled(enabled: Boolean) {
        rightContainer.isEnabled = enabled
    }

    fun setRightContainerMarginRight(margin: Int) {
        (rightContainer.layoutParams as LayoutParams).rightMargin = margin
        rightContainer.requestLayout()
    }

    /** The container then holds view alone. */
    fun setRightContainerView(view: View) {
        rightContainer.removeAllViews()
        rightContainer.addView(view)
    }

    fun addRightView(view: View) = rightContainer.addView(view)

    fun removeRightView(id: Int) {
        rightContainer.findViewById<View>(id)?.let { rightContainer.removeView(it) }
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun getTitle(): CharSequence = titleView.text
}
