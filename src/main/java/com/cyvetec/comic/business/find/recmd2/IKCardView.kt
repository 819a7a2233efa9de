package com.cyvetec.comic.business.find.recmd2

/**
 * A card view (or card holder) that redraws itself from its current model.
 */
interface IKCardView {

    fun refresh() {
    }
}
