package com.cyvetec.library.imagepick.options

/**
 * Extras of the system crop screen: the output size in pixels, the aspect ratio, and whether the
 * image may be scaled.
 */
data class CropOptions(
    val outputX: Int = 300,
    val outputY: Int = 300,
    val aspectX: Int = 1,
    val aspectY: Int = 1,
    val scale: Boolean = true
)
