/*
 * Colors text that contains "#" by splitting it on that character and giving the pieces two
 * alternating colors, then puts the result into the TextView. The callback reports whether
 * coloring happened, and it runs even when the TextView is null.
 */
package com.dordero.asia.fareast.common.ext

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorRes
import com.cyvetec.library.base.utils.ResourcesUtils

fun setHashtagText(
    tv: TextView?,
    text: String?,
    @ColorRes color1: Int,
    @ColorRes color2: Int,
    callback: ((Boolean) -> Unit)? = null
) {
    if (text != null && text.contains("#")) {
        // The "#" characters are dropped from the shown text. For example, "a#tag#b" becomes "a",
        // "tag" and "b", and only "tag" (index 1) gets color2.
        val splits = text.split("#")
        val spannableStringBuilder = SpannableStringBuilder()
        // Segments alternate between color1 and color2
        splits.forEachIndexed { index, string ->
            val color = if (index % 2 == 0) ResourcesUtils.getColor(color1) else ResourcesUtils.getColor(color2)
            spannableStringBuilder.append(string.createColoredSpan(color))
        }
        tv?.movementMethod = LinkMovementMethod.getInstance()
        tv?.text = spannableStringBuilder
        callback?.invoke(true)
    } else {
        callback?.invoke(false)
        tv?.text = text
    }
}

private fun String.createColoredSpan(color: Int): SpannableString {
    val span = SpannableString(this)
    // The span covers the whole segment, and text later inserted at its edges does not take the
    // color.
    span.setSpan(ForegroundColorSpan(color), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return span
}
