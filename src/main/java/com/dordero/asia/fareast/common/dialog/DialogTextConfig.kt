/*
 * Holds optional dialog texts: title and subtitle as strings, and the body as a CharSequence so
 * styled text fits.
 */
package com.dordero.asia.fareast.common.dialog

data class DialogTextConfig(
    private val titleStr: String? = null,
    private val subTitleStr: String? = null,
    private val contentStr: CharSequence? = null
) {

    fun getTitleStr(): String? {
        return titleStr
    }

    fun getSubTitleStr(): String? {
        return subTitleStr
    }

    fun getContentStr(): CharSequence? {
        return contentStr
    }
}
