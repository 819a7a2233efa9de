package com.cyvetec.comic.business.find.recmd2

import android.view.View
import com.cyvetec.comic.business.find.recmd2.model.CardChildViewModel

/**
 * Told each time a card item of a horizontal card list is bound.
 */
interface OnBindViewHolderListener {

    fun onBindViewHolder(itemView: View, model: CardChildViewModel, position: Int)
}
