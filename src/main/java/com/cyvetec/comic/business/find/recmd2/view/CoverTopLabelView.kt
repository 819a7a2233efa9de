/*
 * Shows up to four text labels, one per cover corner, inside a RelativeLayout inflated from a
 * layout resource, with every corner hidden at construction. A corner is revealed either with
 * plain text through showText or with a full style through bindStyle, which sets the text
 * appearance, then margins and padding, then the background. Both also make the container visible,
 * because hideAll hides the container as well as each corner. getLabelView maps a
 * CoverLabelPosition to its TextView, and when no view is found for a position the per-corner work
 * is skipped.
 */
package com.cyvetec.comic.business.find.recmd2.view

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.cyvetec.comic.librarybusinesscomicbase.CoverLabelPosition
import com.cyvetec.comic.librarybusinesscomicbase.KKCardViewLabelStyle
import com.cyvetec.library.client.homefind.R
import org.jetbrains.cyvetec.anko.backgroundDrawable

class CoverTopLabelView : RelativeLayout {

    private var leftTopView: TextView? = null
    private var rightTopView: TextView? = null
    private var leftBottomView: TextView? = null
    private var rightBottomView: TextView? = null

    /**
     * The when is exhaustive over the enum, so adding a position will not compile until it gets a
     * branch here.
     */
    private fun getLabelView(position: CoverLabelPosition): TextView? {
        return when (position) {
            CoverLabelPosition.LEFT_TOP -> leftTopView
            CoverLabelPosition.LEFT_BOTTOM -> leftBottomView
            CoverLabelPosition.RIGHT_TOP -> rightTopView
            CoverLabelPosition.RIGHT_BOTTOM -> rightBottomView
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Each corner starts GONE, so only the corners later shown through showText or bindStyle
     * appear. The safe calls keep a missing id from throwing.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.view_kkcard_cover_label, this)
        leftTopView = findViewById(R.id.left_top)
        leftTopView?.visibility = View.GONE
        rightTopView = findViewById(R.id.right_top)
        rightTopView?.visibility = View.GONE
        leftBottomView = findViewById(R.id.left_bottom)
        leftBottomView?.visibility = View.GONE
        rightBottomView = findViewById(R.id.right_bottom)
        rightBottomView?.visibility = View.GONE
    }

    /**
     * Hiding every child as well as the container means a later showText or bindStyle on one
     * corner reveals only that corner, not labels left over from earlier binds.
     */
    fun hideAll() {
        visibility = View.GONE
        leftTopView?.visibility = View.GONE
        rightTopView?.visibility = View.GONE
        leftBottomView?.visibility = View.GONE
        rightBottomView?.visibility = View.GONE
    }

    fun showText(text: CharSequence?, position: CoverLabelPosition) {
        // The container is made visible here because hideAll may have hidden it. bindStyle does
        // the same for a non-empty title.
        visibility = View.VISIBLE
        // If no view exists for the position, the container has still been made visible above.
        getLabelView(position)?.run {
            visibility = View.VISIBLE
            this.text = text
        }
    }

    fun bindStyle(style: KKCardViewLabelStyle, position: CoverLabelPosition) {
        getLabelView(position)?.run {
            if (TextUtils.isEmpty(style.title)) {
                visibility = View.GONE
                // Because run is inline, this return leaves bindStyle itself. On an empty title
                // the margins, padding and background are not applied, and the container's
                // visibility is left as it was.
                return
            }
            visibility = View.VISIBLE
            this@CoverTopLabelView.visibility = View.VISIBLE
            this.text = style.title
            this.setTextColor(style.textColor)
            this.gravity = Gravity.CENTER_VERTICAL
            // The size is used as raw pixels, so a textSize of 24 gives 24px whatever the screen
            // density.
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSize.toFloat())
            // Both branches reset the typeface and set the fake-bold flag, so a reused label
            // switching from a bold style to a plain one does not keep its bold.
            if (style.isBold) {
                this.typeface = Typeface.DEFAULT
                this.paint.isFakeBoldText = true
            } else {
                this.typeface = Typeface.DEFAULT
                this.paint.isFakeBoldText = false
            }
        }
        applyMarginsAndPadding(style, position)
        applyBackground(style, position)
    }

    private fun applyMarginsAndPadding(style: KKCardViewLabelStyle, position: CoverLabelPosition) {
        getLabelView(position)?.run {
            val params = layoutParams
            // Margins are applied only when the label's params support them, while padding is
            // always applied. requestLayout is needed because changing the params object in place
            // does not trigger a new layout.
            if (params is ViewGroup.MarginLayoutParams) {
                params.topMargin = style.topMargin
                params.bottomMargin = style.bottomMargin
                params.rightMargin = style.rightMargin
                params.leftMargin = style.leftMargin
                requestLayout()
            }
            setPadding(style.leftPadding, style.topPadding, style.rightPadding, style.bottomPadding)
        }
    }

    private fun applyBackground(style: KKCardViewLabelStyle, position: CoverLabelPosition) {
        getLabelView(position)?.run {
            // This uses the Anko backgroundDrawable property to replace the label's background
            // with the style's drawable.
            backgroundDrawable = style.background
        }
    }
}
