package com.dordero.asia.fareast.common.dialog

/**
 * Where a dialog's image sits: above the texts (Top) or between title and buttons (Middle).
 */
enum class ImagePosition {
    Top,
    Middle
}
