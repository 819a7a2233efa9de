/*
 * Carries styling for a home tab (colors, background resource, tab index, swipe offset, style,
 * animation) from a sender to a receiver. Callers chain setters off create(), and readers get
 * defaults where nothing was set: -1 for either color and false for animation. A receiver can call
 * markHandled so later readers see isHandled as true; nothing here clears it.
 */
package com.cyvetec.main.home.event

import com.cyvetec.library.businessbase.event.BaseEvent

class UpdateHomeTabBackgroundEvent : BaseEvent() {

    companion object {
        fun create() = UpdateHomeTabBackgroundEvent()
    }

    /**
     * Null until setBackgroundColor is called; getBackgroundColor maps null to -1.
     */
    private var backgroundColor: Int? = null
    private var iconColor: Int? = null
    private var backgroundResId: Int? = null
    private var tabIndex: Int = 0
    /**
     * Pixels the pager has moved toward the next page while a swipe is under way.
     */
    private var offset: Int = 0
    private var animated: Boolean? = null
    private var handled = false
    private var showAnimation = false
    /**
     * Stays -1 until setStyle is called.
     */
    private var style = -1

    fun setBackgroundColor(backgroundColor: Int?) = apply {
        this.backgroundColor = backgroundColor
    }

    fun setIconColor(iconColor: Int?) = apply {
        this.iconColor = iconColor
    }

    fun setBackgroundResId(backgroundResId: Int?) = apply {
        this.backgroundResId = backgroundResId
    }

    fun setTabIndex(tabIndex: Int) = apply {
        this.tabIndex = tabIndex
    }

    fun setOffset(offset: Int) = apply {
        this.offset = offset
    }

    fun setStyle(style: Int) = apply {
        this.style = style
    }

    fun setAnimated(animated: Boolean) = apply {
        this.animated = animated
    }

    fun getBackgroundColor() = backgroundColor ?: -1

    fun getIconColor() = iconColor ?: -1

    fun getTabIndex() = tabIndex

    fun getOffset() = offset

    fun getBackgroundResId() = backgroundResId

    fun isAnimated() = animated ?: false

    fun getStyle() = style

    fun isHandled() = handled

    fun markHandled() = apply {
        handled = true
    }

    fun isShowAnimation() = showAnimation
}
