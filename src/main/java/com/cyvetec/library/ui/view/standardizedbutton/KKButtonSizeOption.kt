package com.cyvetec.library.ui.view.standardizedbutton

/**
 * The standard button sizes: height, horizontal padding and text size, in dp / sp.
 */
enum class KKButtonSizeOption(val heightDp: Int, val paddingDp: Int, val textSizeSp: Float) {
    SMALL(28, 12, 12f),
    MEDIUM(36, 16, 14f),
    LARGE(44, 20, 15f),
    XLARAGE(48, 24, 16f)
}
