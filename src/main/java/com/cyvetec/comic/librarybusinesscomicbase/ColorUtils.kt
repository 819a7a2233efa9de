package com.cyvetec.comic.librarybusinesscomicbase

import android.graphics.Color
import android.text.TextUtils

/**
 * Colour strings from the server ("#RRGGBB", "#AARRGGBB") to colour ints.
 */
object ColorUtils {

    /**
     * defaultColor (transparent unless given) for a null, empty or unparsable string.
     */
    @JvmStatic
    @JvmOverloads
    fun parseColor(color: String?, defaultColor: Int = Color.TRANSPARENT): Int {
        if (TextUtils.isEmpty(color)) {
            return defaultColor
        }
        return try {
            Color.parseColor(color!!.trim())
        } catch (e: IllegalArgumentException) {
            defaultColor
        }
    }
}
