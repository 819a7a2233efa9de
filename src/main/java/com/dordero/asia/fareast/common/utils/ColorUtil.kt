/*
 * Parses a color string to a color int, falling back to defaultColor when the input is blank or
 * unparsable, and to white last.
 */
package com.dordero.asia.fareast.common.utils

import android.graphics.Color
import com.cyvetec.library.businessbase.util.LogUtil

object ColorUtil {

    fun parseColorOrDefault(color: String?, defaultColor: String): Int {
        val inputColor =
            if (color.isNullOrBlank()) {
                defaultColor
            } else {
                color
            }
        return try {
            Color.parseColor(inputColor)
        } catch (e: Exception) {
            LogUtil.log("Color $color parse error!")
            // A blank input already used defaultColor, so this retry fails the same way and white
            // results.
            try {
                Color.parseColor(defaultColor)
            } catch (e: Exception) {
                Color.parseColor("#FFFFFF")
            }
        }
    }
}
