package com.dordero.asia.fareast.common.ext

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import kotlin.math.log
import kotlin.math.pow

/**
 * Extension function for Context to convert dp (density-independent pixels) to px (pixels).
 *
 * This is useful for setting dimensions programmatically, ensuring they appear consistent
 * across screens with different densities.
 *
 * @param dp The value in dp to convert.
 * @return The equivalent value in px.
 */
fun Context.dpToPx(dp: Float): Int {
    val scale = resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest pixel, so 3dp at density 1.5 is 4.5 and
    // becomes 5 px.
    return (dp * scale + 0.5f).toInt()
}

/**
 * Sets the text for a read count TextView after formatting the number.
 *
 * It uses a utility function `formatCount` to convert the raw count into a user-friendly
 * string (e.g., 1000 -> 1.0 k).
 *
 * @param readCount The raw read count number.
 * @param readCountTv The TextView to display the formatted count. It can be null.
 */
fun setReadCountText(readCount: Long, readCountTv: TextView?) {
    readCountTv?.apply {
        text = formatCount(readCount)
    }
}

/**
 * Formats a long number into a compact string representation (e.g., 1.2 k).
 *
 * @param value The long number to format.
 * @return A string that represents the formatted number.
 */
fun formatCount(value: Long): String {
    // Values below 1000, negatives included, print as plain digits. Larger values are divided by
    // the largest fitting power of 1000 with one decimal in the default locale, so 1500 becomes "1.5 k".
    if (value < 1000) {
        return "${value}"
    }

    val exp = (log(value.toDouble(), 1000.0)).toInt()

    // Divide the number by 1000^exp and format with one decimal place.
    return String.format("%.1f %c", value / 1000.0.pow(exp), "kMGTPE"[exp - 1])
}

/**
 * Adjusts the alpha channel of a base color to achieve a transparency effect.
 *
 * This method takes a solid color and modifies its opacity without changing the
 * original RGB values.
 *
 * Example Usage:
 * `val redColor = context.getColor(R.color.red)`
 * `val transparentRed = redColor.adjustColorAlpha(0.5f) // Creates a 50% transparent red`
 *
 * @param alpha The desired transparency, from 0.0f (fully transparent) to 1.0f (fully opaque).
 * The value is automatically clamped to this range.
 * @return The new color integer with the adjusted alpha value.
 */
fun Int.adjustColorAlpha(alpha: Float): Int {
    // Clamping keeps the computed alpha within 0 to 255.
    val safeAlpha = when {
        alpha < 0f -> 0f
        alpha > 1f -> 1f
        else -> alpha
    }
    val red = Color.red(this)
    val green = Color.green(this)
    val blue = Color.blue(this)
    // The existing alpha is scaled, not replaced. Alpha 128 with 0.5 gives 64, so an already
    // translucent color becomes more transparent.
    val newAlpha = (Color.alpha(this) * safeAlpha).toInt()
    return Color.argb(newAlpha, red, green, blue)
}

/**
 * Sets the compound drawables for a TextView with their intrinsic bounds.
 */
fun TextView?.setCompoundDrawablesIntrinsic(
    left: Int = 0,
    top: Int = 0,
    right: Int = 0,
    bottom: Int = 0
) {
    // Passing 0 for a side leaves that side without a drawable. A null TextView is ignored.
    this?.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
}
