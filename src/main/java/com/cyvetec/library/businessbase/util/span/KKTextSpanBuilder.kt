/*
 * Builds styled text for a TextView through chained calls. addPattern opens a new item, the style
 * setters change only that open item, and addFilterChar gathers characters to drop from the shown
 * text. applyTo closes the last item and resolves every stored item into CommonSpan objects.
 * Pattern and split items go through SpanPatternUtil, and range items use their fixed start and
 * end. Finally the filter characters are removed and each span is set on the result.
 */
package com.cyvetec.library.businessbase.util.span

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView
import com.cyvetec.library.base.utils.ErrorReporter
import com.cyvetec.library.businessbase.util.LogUtil

class KKTextSpanBuilder(originString: String?) {

    private var originString: String? = null
    private var currentItem: SpanItemData? = null
    /**
     * Closed items, kept in the order they were added.
     */
    private val spanItems: MutableList<SpanItemData> = mutableListOf()
    private val tag = "SPANBUILD"
    /**
     * Filled by resolveSpans and read by buildSpannable.
     */
    private val resultSpanList = mutableListOf<CommonSpan>()
    /**
     * 过滤字符，对于不展示的字符，执行过滤
     */
    private val filterChars = mutableListOf<Char>()

    companion object {
        fun create(text: String?): KKTextSpanBuilder {
            return KKTextSpanBuilder(text)
        }
    }

    init {
        this.originString = originString
    }

    /**
     * Matches the shortest text between two copies of the char: '#' gives "#.*?#". Regex
     * metacharacters are escaped first, so '*' gives "\*.*?\*".
     */
    fun addPattern(pattern: Char?): KKTextSpanBuilder {
        // Closes the previous item so that the style calls made so far stay with it.
        flushCurrentItem()
        val specialCharList = listOf<Char>('*', '.', '?', '+', '$', '^', '[', ']', '(', ')', '{', '}', '|', '\\', '/')
        var text = "$pattern.*?$pattern"
        if (specialCharList.contains(pattern)) {
            text = "\\$pattern.*?\\$pattern"
        }
        currentItem = SpanItemData().apply {
            effectInfo = SpanEffectInfo(
                pattern = text
            )
            effectType = SpanEffectType.PATTERN
        }
        return this
    }

    private fun flushCurrentItem() {
        currentItem?.let {
            // Clearing the open item after adding it stops a second flush from storing the same
            // item twice.
            spanItems.add(it)
            currentItem = null
        }
    }

    /**
     * Does nothing until addPattern has opened an item, so style calls must come after it.
     */
    fun selectedTextColor(color: Int): KKTextSpanBuilder {
        currentItem?.selectedTextColor = color
        return this
    }

    fun selectedFontSize(size: Int): KKTextSpanBuilder {
        currentItem?.selectedFontSize = size
        return this
    }

    fun unSelectedFontSize(size: Int): KKTextSpanBuilder {
        currentItem?.unSelectedFontSize = size
        return this
    }

    fun addFilterChar(char: Char): KKTextSpanBuilder {
        filterChars.add(char)
        return this
    }

    fun applyTo(view: TextView?) {
        // The view keeps its old text when there is nothing to build.
        if (view == null || originString.isNullOrEmpty()) {
            LogUtil.log(tag, "view is null or originString is null")
            return
        }
        flushCurrentItem()
        buildSpannable(view)
    }

    private fun buildSpannable(view: TextView) {
        resolveSpans()
        // 在最后一步，处理过滤字段
        val text = originString?.filterNot { it in filterChars }

        // If filtering removes every character, the view is left unchanged.
        if (text.isNullOrEmpty()) {
            return
        }
        val spannedString = SpannableStringBuilder(text)
        LogUtil.log(tag, "current span resultSpanList is $resultSpanList")
        for (spanItem in resultSpanList) {
            // Each span is placed on the filtered text, using the offsets worked out in
            // resolveSpans.
            spannedString.setSpan(spanItem, spanItem.drawItemData.start, spanItem.drawItemData.end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        view.text = spannedString
    }

    private fun resolveSpans() {
        LogUtil.log(tag, "current stream resultSpanList is $spanItems")
        for (spanItem in spanItems) {
            // Items that have no effect type produce no span.
            val effectType = spanItem.effectType ?: continue
            when (effectType) {
                SpanEffectType.PATTERN, SpanEffectType.SPLIT -> {
                    try {
                        SpanPatternUtil.resolvePattern(spanItem, originString, filterChars, resultSpanList)
                    } catch (e: Exception) {
                        // A failing pattern is reported, and the loop goes on with the remaining
                        // items.
                        ErrorReporter.getInstance().report(e)
                    }
                }
                SpanEffectType.RANGE -> {
                    val spanData = spanItem.toSelectedSpan()
                    // A missing range falls back to 0, giving an empty span at the start.
                    spanData.drawItemData.start = spanItem.effectInfo?.start ?: 0
                    spanData.drawItemData.end = spanItem.effectInfo?.end ?: 0
                    resultSpanList.add(spanData)
                }
                else -> {

                }
            }
        }
    }

}
