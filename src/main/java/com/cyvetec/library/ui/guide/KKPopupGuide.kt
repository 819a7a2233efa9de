package com.cyvetec.library.ui.guide

/**
 * Entry point of the popup guides: short tips shown over a page for a while.
 */
object KKPopupGuide {
    @JvmStatic
    fun textGuide(text: String?): KKTextPopupGuide = KKTextPopupGuide(text)
}
