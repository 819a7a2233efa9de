package com.cyvetec.comic.librarybusinesscomicbase

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView

/**
 * Small label on a topic cover (coupon, strategy label) drawn from a KKCardViewLabelStyle.
 */
class TopicCouponView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        maxLines = 1
    }

    /**
     * Applies the style: its title (or icon text), colours, size and paddings. isNormal false
     * (comic-video cards) keeps the text on one line without the margins; show false hides it.
     */
    fun bindStyle(style: KKCardViewLabelStyle, isNormal: Boolean, show: Boolean) {
        val label = style.title ?: style.text
        if (!show || !style.visible || label.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        text = label
        setTextColor(style.textColor)
        if (style.textSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSize.toFloat())
        }
        background = style.background
        setPadding(style.leftPadding, style.topPadding, style.rightPadding, style.bottomPadding)
        val params = layoutParams
        if (params != null) {
            params.width = style.width
            params.height = style.height
            if (isNormal && params is ViewGroup.MarginLayoutParams) {
                params.setMargins(style.leftMargin, style.topMargin, style.rightMargin, style.bottomMargin)
            }
            layoutParams = params
        }
    }
}
