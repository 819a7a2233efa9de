package com.cyvetec.comic.business.find.recmd2

/**
 * Told when the card item model at position is tapped.
 */
interface IKCardActionListener<T> {

    fun onAction(model: T?, position: Any?)
}
