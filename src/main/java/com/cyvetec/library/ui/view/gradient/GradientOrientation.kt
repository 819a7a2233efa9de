package com.cyvetec.library.ui.view.gradient

/**
 * Which way a gradient layout's colours run: top to bottom or left to right.
 */
enum class GradientOrientation {
    VERTICAL, HORIZONTAL
}
