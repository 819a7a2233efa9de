package com.cyvetec.comic.librarybusinesscomicbase

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.cyvetec.comic.rest.model.API.topic.TopicCoupon
import com.cyvetec.library.image.callback.FetchBitmapUiCallback
import com.cyvetec.library.image.request.KKImageRequestBuilder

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

    private var iconHeight = 0
    private var iconWidth = 0

    /**
     * Size (px) the coupon's icon is shown at; without it the icon keeps its own size.
     */
    fun setupSize(coupon: TopicCoupon?, iconHeight: Int, iconWidth: Int) {
        this.iconHeight = iconHeight
        this.iconWidth = iconWidth
    }

    /**
     * Shows a coupon: its text in its colours (white on transparent where they are missing or bad)
     * with the given horizontal padding, and its icon before the text when showIcon (the big icon
     * when useBigIcon and there is one). A missing coupon, or one with neither text nor icon, hides
     * the view.
     */
    fun bindCoupon(coupon: TopicCoupon?, padding: Int, showIcon: Boolean, useBigIcon: Boolean) {
        val iconUrl = if (!showIcon) null else if (useBigIcon && !coupon?.bigIcon.isNullOrEmpty()) coupon?.bigIcon else coupon?.icon
        if (coupon == null || (coupon.text.isNullOrEmpty() && iconUrl.isNullOrEmpty())) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        text = coupon.text ?: ""
        setTextColor(parseColor(coupon.textColor, Color.WHITE))
        background = GradientDrawable().apply { setColor(parseColor(coupon.backgroundColor, Color.TRANSPARENT)) }
        setPadding(padding, paddingTop, padding, paddingBottom)
        setCompoundDrawables(null, null, null, null)
        tag = null
        if (iconUrl.isNullOrEmpty()) {
            return
        }
        val requested = iconUrl
        tag = requested
        KKImageRequestBuilder.create().url(requested).fetchBitmap(object : FetchBitmapUiCallback() {
            override fun onSuccess(bitmap: Bitmap) {
                // A later bind may have asked for another icon meanwhile.
                if (tag != requested) return
                val drawable = BitmapDrawable(resources, bitmap)
                val width = if (iconWidth > 0) iconWidth else bitmap.width
                val height = if (iconHeight > 0) iconHeight else bitmap.height
                drawable.setBounds(0, 0, width, height)
                setCompoundDrawables(drawable, null, null, null)
            }

            override fun onFailure(throwable: Throwable) {
            }
        })
    }

    private fun parseColor(color: String?, fallback: Int): Int = try {
        if (color.isNullOrEmpty()) fallback else Color.parseColor(color)
    } catch (e: IllegalArgumentException) {
        fallback
    }
}
