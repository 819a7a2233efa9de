/*
 * Builds the look of a cover corner label from a LabelDetail and keeps it in public mutable fields
 * for a view to read: text, title, background drawable, text colour, size, padding and margins.
 * The no-argument constructor only sets fixed defaults. The second constructor sets the same
 * defaults and then calls setLabelStyle, but only when the LabelDetail is non-null and the
 * position is LEFT_TOP or RIGHT_TOP. setLabelStyle picks the text and background colours, applies
 * the small-icon layout, and lets a big icon override that layout. It then builds the background
 * drawable and sets the title and the text colour.
 */
package com.cyvetec.comic.librarybusinesscomicbase

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.R
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.dpToPx

/**
 * Card View label style
 *
 */

class KKCardViewLabelStyle {
    /**
     * Holds the icon string (small or big) for the position, not the title; it becomes "" when the
     * small-icon field is null and no big icon replaces it.
     */
    var text: String? = null
    /**
     * Filled by applyLabelTitle from leftTop or rightTop of the LabelDetail.
     */
    var title: String? = null
    //背景
    var background: GradientDrawable
    //宽
    var width = -2
    //高
    var height = -2
    //左边内边距
    var leftPadding: Int = 0
    //下边内边距
    var bottomPadding: Int = 0
    //右边内边距
    var rightPadding: Int = 0
    //上边内边距
    var topPadding: Int = 0
    //左边外边距
    var leftMargin: Int = 0
    //上边外边距
    var topMargin: Int = 0
    //右边外边距
    var rightMargin: Int = 0
    //下边外边距
    var bottomMargin: Int = 0
    //文字颜色
    var textColor: Int
    //角度
    var cornerRadius: Int
    //visible
    var visible = true
    //文字大小
    var textSize = -1
    /**
     * Bold label text; off unless a style sets it.
     */
    var isBold = false
    /**
     * -1 is both its initial value and the value applyBigIconSize resets it to; applyLabelStyle
     * sets it equal to textSize.
     */
    var iconSize = -1
    private val tinyGap = 4
    private val smallGap = 4
    private val mediumGap = 4
    private val borderWidth = 1
    private val roundRadius = 16

    /**
     * Sets only the default background, the color_ffffff resource as text colour, and the corner
     * radius; no label data is read.
     */
    constructor() {
        background = UIUtil.createGradientDrawable(ColorUtils.parseColor("#00000000"), ColorUtils.parseColor("#00000000"), 0, dpToPx(6).toFloat())
        textColor = UIUtil.getColor(R.color.color_ffffff)
        cornerRadius = dpToPx(10)
    }

    /**
     * Instances a new K k card view label style.
     *
     * @param isDark   whether the highlighted default colors are used
     * @param labelDetail  the label data
     * @param radius   the corner radius of the background
     * @param position the position
     */
    constructor(isDark: Boolean, labelDetail: LabelDetail?, radius: Int, position: CoverLabelPosition) {
        // Defaults are set before the null and position checks, so an early return leaves the same
        // state that the no-argument constructor gives.
        background = UIUtil.createGradientDrawable(ColorUtils.parseColor("#00000000"), ColorUtils.parseColor("#00000000"), 0, dpToPx(6).toFloat())
        textColor = UIUtil.getColor(R.color.color_ffffff)
        cornerRadius = dpToPx(10)
        if (labelDetail == null) {
            return
        }
        when (position) {
            CoverLabelPosition.LEFT_TOP, CoverLabelPosition.RIGHT_TOP -> setLabelStyle(isDark, labelDetail, radius, position)
            else -> {
            }
        }
    }

    /**
     * The order of steps matters: applyLabelStyle writes the small-icon layout and text first, and
     * applyBigIconStyle runs after it so a big icon can overwrite text, size and margins and
     * replace the background colour.
     */
    private fun setLabelStyle(isDark: Boolean, labelDetail: LabelDetail, radius: Int,  position: CoverLabelPosition) {
        // This local shadows the textColor field and stays a colour string until it is parsed into
        // the field at the end.
        var textColor = if (isDark) "#442509" else "#FFFFFF"
        val fontColor = getFontColor(labelDetail, position)
        // A null or empty font colour from the label keeps the isDark default.
        if (fontColor != null && fontColor.isNotEmpty()) {
            textColor = fontColor
        }

        val defaultCardBgColor = if (isDark) "#FFE120" else "#00000000"
        val backgroundColor = getBackgroundColor(labelDetail, position)
        // Example: with isDark true and no background colour in the label, the single default
        // string is used, so a solid drawable follows.
        val cardBgColor = if (backgroundColor != null && backgroundColor.isNotEmpty()) backgroundColor else defaultCardBgColor
        var cardBgColor2: String? = cardBgColor
        applyLabelStyle(labelDetail, position)
        val cardBgSizeStyle: String? = applyBigIconStyle(labelDetail, position)
        if (cardBgSizeStyle != null && cardBgSizeStyle.isNotEmpty()) {
            cardBgColor2 = cardBgSizeStyle
        }
        // Colours are separated by dashes: "#FF0000-#0000FF" splits into two entries and becomes a
        // gradient, while a string with no dash gives one entry; each part is passed to
        // ColorUtils.parseColor.
        val bgColors = cardBgColor2?.split("-")
        val idCardBgList = ArrayList<Int>()
        bgColors?.forEach {
            idCardBgList.add(ColorUtils.parseColor(it))
        }
        // One colour gives a solid drawable; two or more give a left-to-right gradient. Both use
        // radius as the corner radius.
        if (idCardBgList.size == 1) {
            this.background = UIUtil.createGradientDrawable(idCardBgList[0], idCardBgList[0], 0, radius.toFloat())
        } else {
            this.applyGradientColor(idCardBgList.toIntArray(), radius.toFloat())
        }
        // Marks the label visible whenever styling runs, even when the text ends up empty.
        visible = true
        applyLabelTitle(labelDetail, position)
        // The colour string is parsed into the field last; the background already holds its own
        // parsed colours.
        this.textColor = UIUtil.parseColor(textColor)
    }


    /**
     * Returns the font colour string for the two top positions, and null for any other position or
     * a null labelDetail.
     */
    private fun getFontColor(labelDetail: LabelDetail?, position: CoverLabelPosition): String? {
        var fontColor: String? = null
        when (position) {
            CoverLabelPosition.LEFT_TOP -> {
                fontColor = labelDetail?.leftTopfontColor
            }
            CoverLabelPosition.RIGHT_TOP -> {
                fontColor = labelDetail?.rightTopFontColor
            }
            else -> {
            }
        }
        return fontColor
    }

    /**
     * Works like getFontColor but reads the background colour fields.
     */
    private fun getBackgroundColor(labelDetail: LabelDetail?, position: CoverLabelPosition): String? {
        var backgroundColor: String? = null
        when (position) {
            CoverLabelPosition.LEFT_TOP -> {
                backgroundColor = labelDetail?.leftTopBackgroundColor
            }
            CoverLabelPosition.RIGHT_TOP -> {
                backgroundColor = labelDetail?.rightTopBackgroundColor
            }
            else -> {
            }
        }
        return backgroundColor
    }


    /**
     * Sets the small-icon layout: wrap-content width, the short fixed height, 12dp text with an
     * icon of the same size, and the 4dp resource used as both side margins and as padding on the
     * label's outer side and bottom.
     */
    private fun applyLabelStyle(labelDetail: LabelDetail?, position: CoverLabelPosition) {
        val padding = UIUtil.getDimensionPixelSize(R.dimen.dimens_4dp)
        width = WRAP_CONTENT
        height = shortHeight
        textSize = UIUtil.getDimensionPixelSize(R.dimen.dimens_12dp)
        iconSize = this.textSize
        leftMargin = padding
        rightMargin = padding
        // A left-top label gets left padding and a right-top label gets right padding; the other
        // side is not cleared and keeps its earlier value.
        when (position) {
            CoverLabelPosition.LEFT_TOP -> {
                this.text = labelDetail?.leftTopIcon ?: ""
                leftPadding = padding
                bottomPadding = padding
            }
            CoverLabelPosition.RIGHT_TOP -> {
                this.text = labelDetail?.rightTopIcon ?: ""
                rightPadding = padding
                bottomPadding = padding
            }

            else -> {
            }
        }
    }

    // A big icon replaces the small one; it then needs a transparent background
    private fun applyBigIconStyle(labelDetail: LabelDetail?, position: CoverLabelPosition): String? {
        // Returns the transparent colour string when a big icon is present, and setLabelStyle uses
        // it in place of the background colour; otherwise returns null so the earlier colour
        // stands.
        when (position) {
            CoverLabelPosition.LEFT_TOP -> {
                if (!TextUtils.isEmpty(labelDetail?.leftTopBigIcon)) {
                    this.text = labelDetail?.leftTopBigIcon
                    applyBigIconSize()
                    return "#00000000"
                }
                return null
            }
            CoverLabelPosition.RIGHT_TOP -> {
                if (!TextUtils.isEmpty(labelDetail?.rightTopBigIcon)) {
                    this.text = labelDetail?.rightTopBigIcon
                    applyBigIconSize()
                    return "#00000000"
                }
                return null
            }
            else -> return null
        }
    }

    /**
     * Overrides the small-icon layout with a fixed narrow width, a tall height and zero side
     * margins; the padding set by applyLabelStyle is left unchanged.
     */
    private fun applyBigIconSize() {
        width = narrowWidth
        height = tallHeight
        leftMargin = 0
        rightMargin = 0
        // -1 restores the unset value used at the field declarations for both sizes.
        textSize = -1
        iconSize = -1
    }

    /**
     * Builds a left-to-right linear gradient rectangle through all the given colours in order,
     * with the caller's radius as corner radius, and stores it in the background field.
     */
    private fun applyGradientColor(bgColors: IntArray, radius: Float) {
        val cornerRadius = radius
        val orientation = GradientDrawable.Orientation.LEFT_RIGHT
        val gd = GradientDrawable(orientation, bgColors)
        gd.shape = GradientDrawable.RECTANGLE
        gd.cornerRadius = cornerRadius
        gd.gradientType = GradientDrawable.LINEAR_GRADIENT
        background = gd
    }

    /**
     * Any position other than the two top ones clears the title to "".
     */
    private fun applyLabelTitle(labelDetail: LabelDetail?, position: CoverLabelPosition) {
        when (position) {
            CoverLabelPosition.LEFT_TOP -> {
                title = labelDetail?.leftTop
            }
            CoverLabelPosition.RIGHT_TOP -> {
                title = labelDetail?.rightTop
            }
            else -> title=""
        }

    }


    /**
     * These pixel sizes are computed once, when the class is first loaded.
     */
    companion object {
        private val shortHeight = ResourcesUtils.dp2px(18f)
        private val narrowWidth = ResourcesUtils.dp2px(21.5f)
        private val tallHeight = ResourcesUtils.dp2px(26f)

    }
}
