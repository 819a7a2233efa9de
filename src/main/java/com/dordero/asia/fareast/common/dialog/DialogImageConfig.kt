/*
 * Describes a dialog image: where it is placed, plus a drawable resource (0 by default) or a
 * nullable URL.
 */
package com.dordero.asia.fareast.common.dialog

data class DialogImageConfig(
    private val imagePosition: ImagePosition,
    private val imageRes: Int = 0,
    private val imageUrl: String? = null
) {

    fun getImagePosition(): ImagePosition {
        return imagePosition
    }

    fun getImageRes(): Int {
        return imageRes
    }

    fun getImageUrl(): String? {
        return imageUrl
    }

}
