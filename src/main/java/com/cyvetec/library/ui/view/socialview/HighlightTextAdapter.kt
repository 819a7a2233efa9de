package com.cyvetec.library.ui.view.socialview

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView

/**
 * Applies the highlighted words of a SocialTextView to its text: setItem chooses them,
 * notifyAllChanged styles the text the view shows now.
 */
class HighlightTextAdapter(private val textView: TextView) {

    private val items = mutableListOf<HighlightText>()

    /**
     * Makes item the only highlighted word.
     */
    fun setItem(item: HighlightText) {
        items.clear()
        items.add(item)
    }

    fun notifyAllChanged() {
        val text = textView.text?.toString() ?: return
        val spannable = SpannableString(text)
        for (item in items) {
            val keyword = item.keyword
            if (keyword.isNullOrEmpty()) {
                continue
            }
            var start = text.indexOf(keyword, 0, ignoreCase = true)
            while (start >= 0) {
                val end = start + keyword.length
                spannable.setSpan(ForegroundColorSpan(item.style.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                item.style.typeface?.let {
                    spannable.setSpan(StyleSpan(it.style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                start = text.indexOf(keyword, end, ignoreCase = true)
            }
        }
        textView.text = spannable
    }
}
