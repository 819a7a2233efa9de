package com.cyvetec.library.businessbase.util.span

/**
 * Resolves a pattern item: every match of its pattern in the original text gets the selected
 * look, the text between matches the unselected one. Ranges are counted in the shown text, i.e.
 * without the filtered chars.
 */
object SpanPatternUtil {

    fun resolvePattern(
        item: SpanItemData,
        originString: String?,
        filterChars: List<Char>,
        result: MutableList<CommonSpan>
    ) {
        val text = originString ?: return
        val pattern = item.effectInfo?.pattern ?: return
        val shownLength = text.count { it !in filterChars }
        var cursor = 0
        for (match in Regex(pattern).findAll(text)) {
            val start = shownIndex(text, match.range.first, filterChars)
            val end = shownIndex(text, match.range.last + 1, filterChars)
            if (start > cursor) {
                result.add(item.toUnSelectedSpan().also { it.drawItemData.start = cursor; it.drawItemData.end = start })
            }
            result.add(item.toSelectedSpan().also { it.drawItemData.start = start; it.drawItemData.end = end })
            cursor = end
        }
        if (cursor < shownLength) {
            result.add(item.toUnSelectedSpan().also { it.drawItemData.start = cursor; it.drawItemData.end = shownLength })
        }
    }

    /**
     * The index in the shown text of the original text's index.
     */
    private fun shownIndex(text: String, index: Int, filterChars: List<Char>): Int {
        var shown = 0
        for (i in 0 until index) {
            if (text[i] !in filterChars) shown++
        }
        return shown
    }
}
