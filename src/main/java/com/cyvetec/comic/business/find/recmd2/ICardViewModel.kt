/*
 * Gives access to a card's own model and to the group model it belongs to; either may be null.
 */
package com.cyvetec.comic.business.find.recmd2

import com.cyvetec.comic.business.find.recmd2.model.CardViewModel
import com.cyvetec.comic.business.find.recmd2.model.GroupViewModel

interface ICardViewModel  {
    fun getCardModel(): CardViewModel?

    fun getGroupModel(): GroupViewModel?
}
