package com.cyvetec.comic.librarybusinesscomicbase

/**
 * Lets a card view's owner decide the cover label: its text, corner and style.
 */
interface IKKCardViewLabel {

    fun getLabelText(): String?

    fun getLabelPosition(): CoverLabelPosition

    fun createStyle(isVip: Boolean, labelDetail: LabelDetail?): KKCardViewLabelStyle
}
