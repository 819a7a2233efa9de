/*
 * Holds the look of slide tab rows: margins, text sizes and colours, backgrounds, bold and
 * underline flags, and indicator and scroll settings. Every setter returns the same object, so
 * calls chain, as in SlideTabStyleData().setGravity(g).setScrollable(false). Sizes are pixel
 * values converted from dp, and colours are resolved from resources when the object is built, so
 * each new instance reads the current resources. Holders get this object from the delegate,
 * through the adapter, on each bind.
 */
package com.dordero.asia.fareast.common.ui.slidetab

import com.dordero.asia.fareast.common.R
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.dpToPx

/**
 * Defaults are 16 dp margins, 11 dp text, a 5 dp indicator that is shown, scrolling on, and no
 * bold or underline.
 */
class SlideTabStyleData {
    /**
     * 外部item对齐方式
     */
    private var gravity = 0

    /**
     * 左边距
     */
    private var marginStart = dpToPx(16).toFloat()

    /**
     * 后边距
     */
    private var marginEnd = dpToPx(16).toFloat()

    /**
     * 选中字体大小
     */
    private var selectedTextSize = dpToPx(11).toFloat()

    /**
     * 未选中字体大小
     */
    private var normalTextSize = dpToPx(11).toFloat()

    /**
     * 选中字体颜色
     */
    private var selectedTextColor = UIUtil.getColor(R.color.color_FF442509)

    /**
     * 未选中字体颜色
     */
    private var normalTextColor = UIUtil.getColor(R.color.color_FF999999)

    /**
     * 选中背景色
     */
    private var selectedBackgroundColor = UIUtil.getColor(R.color.color_FF442509)

    /**
     * 未选中背景色
     */
    private var normalBackgroundColor = UIUtil.getColor(R.color.color_FF999999)

    /**
     * 选中后是否加粗
     */
    private var selectedBold = false

    /**
     * 选中后是否加下划线
     */
    private var selectedUnderline = false

    /**
     * 是否显示指示器
     */
    private var indicatorVisible = true

    /**
     * 指示器颜色
     */
    private var indicatorColor = UIUtil.getColor(R.color.color_fffde23d)

    /**
     * 指示器高度
     */
    private var indicatorHeight = dpToPx(5)

    /**
     * 是否可以滑动
     */
    private var scrollable = true
    /**
     * Gravity is stored as given, with no check; 0 is the default.
     */
    fun setGravity(gravity: Int): SlideTabStyleData {
        this.gravity = gravity
        return this
    }

    /**
     * Margins are floats in pixels, not dp, so pass a converted value.
     */
    fun setMarginStart(marginStart: Float): SlideTabStyleData {
        this.marginStart = marginStart
        return this
    }

    fun setMarginEnd(marginEnd: Float): SlideTabStyleData {
        this.marginEnd = marginEnd
        return this
    }

    /**
     * Colour getters return resolved colour ints, not resource ids.
     */
    fun getSelectedTextColor(): Int {
        return selectedTextColor
    }

    fun setSelectedTextColor(selectedTextColor: Int): SlideTabStyleData {
        this.selectedTextColor = selectedTextColor
        return this
    }

    fun getNormalTextColor(): Int {
        return normalTextColor
    }

    fun getMarginEnd(): Float {
        return marginEnd
    }

    fun getMarginStart(): Float {
        return marginStart
    }

    fun setNormalTextColor(normalTextColor: Int): SlideTabStyleData {
        this.normalTextColor = normalTextColor
        return this
    }

    fun getGravity(): Int {
        return gravity
    }

    fun setSelectedBold(selectedBold: Boolean): SlideTabStyleData {
        this.selectedBold = selectedBold
        return this
    }

    fun isSelectedUnderline(): Boolean {
        return selectedUnderline
    }

    fun setSelectedUnderline(selectedUnderline: Boolean): SlideTabStyleData {
        this.selectedUnderline = selectedUnderline
        return this
    }

    /**
     * Height is in pixels; the default is 5 dp converted.
     */
    fun getIndicatorHeight(): Int {
        return indicatorHeight
    }

    fun setIndicatorHeight(indicatorHeight: Int): SlideTabStyleData {
        this.indicatorHeight = indicatorHeight
        return this
    }

    /**
     * Only stores the flag; whatever reads isScrollable decides what it does.
     */
    fun setScrollable(scrollable: Boolean): SlideTabStyleData {
        this.scrollable = scrollable
        return this
    }

    fun getIndicatorColor(): Int {
        return indicatorColor
    }

    fun isIndicatorVisible(): Boolean {
        return indicatorVisible
    }

    fun isScrollable(): Boolean {
        return scrollable
    }
}
