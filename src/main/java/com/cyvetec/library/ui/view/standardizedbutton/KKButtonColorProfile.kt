package com.cyvetec.library.ui.view.standardizedbutton

import android.graphics.Color

/**
 * The standard button colours: background and text, for the normal and the selected state.
 */
enum class KKButtonColorProfile(
    val backgroundColor: Int,
    val textColor: Int,
    val selectedBackgroundColor: Int,
    val selectedTextColor: Int
) {
    /** Brand-coloured button, grey once selected. */
    DEFAULT(0xFFFFE120.toInt(), 0xFF222222.toInt(), 0xFFF5F5F5.toInt(), 0xFF999999.toInt()),

    /** Grey button, brand-coloured once selected. */
    DEFAULT_SELECTED(0xFFF5F5F5.toInt(), 0xFF999999.toInt(), 0xFFFFE120.toInt(), 0xFF222222.toInt()),

    WHITE(Color.WHITE, 0xFF222222.toInt(), 0xFFF5F5F5.toInt(), 0xFF999999.toInt())
}
