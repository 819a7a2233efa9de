/*
 * Holds one styled segment's settings for its selected and unselected states, where -1 or null
 * means unset. It turns either state into a CommonSpan.
 */
package com.cyvetec.library.businessbase.util.span

/**
 * Padding, radius, underline, background colors and deleteSplit are stored here, but neither
 * conversion below copies them.
 */
data class SpanItemData(
    var selectedTextColor: Int = -1,
    var unSelectedTextColor: Int = -1,
    var selectedFontSize: Int = -1,
    var unSelectedFontSize: Int = -1,
    var effectType: SpanEffectType? = null,
    var effectInfo: SpanEffectInfo? = null,
    var deleteSplit: Boolean = true,
    var selectDeleteLine: Boolean = false,
    var unSelectedDeleteLine: Boolean = false,
    var padding: Int = -1,
    var radius: Int = -1,
    var isBold: Boolean? = null,
    var unSelectedBold: Boolean? = null,
    var underLine: Boolean = false,
    var selectedBgColor: Int = -1,
    var unSelectedBgColor: Int = -1
) {
    /**
     * Copies only text color, font size, strikethrough and bold for the selected state.
     */
    fun toSelectedSpan(): CommonSpan {
        return CommonSpan(SpanDrawItemData()
            .apply {
                textColor = this@SpanItemData.selectedTextColor
                fontSize = this@SpanItemData.selectedFontSize
                deleteLine = this@SpanItemData.selectDeleteLine
                bold = this@SpanItemData.isBold
            })
    }

    /**
     * Does the same for the unselected state, so unset values stay -1 or null.
     */
    fun toUnSelectedSpan(): CommonSpan {
        return CommonSpan(SpanDrawItemData()
            .apply {
                textColor = this@SpanItemData.unSelectedTextColor
                fontSize = this@SpanItemData.unSelectedFontSize
                deleteLine = this@SpanItemData.unSelectedDeleteLine
                bold = this@SpanItemData.unSelectedBold
            })
    }
}
