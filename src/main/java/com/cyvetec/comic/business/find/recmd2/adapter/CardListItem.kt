/*
 * Pairs one list row's position and view type with its cards and group model; the position can be
 * reset and the group's range updated later.
 */
package com.cyvetec.comic.business.find.recmd2.adapter

import com.cyvetec.comic.business.find.recmd2.ICardViewModel
import com.cyvetec.comic.business.find.recmd2.model.GroupViewModel

data class CardListItem(
    var listPosition: Int,
    val cardList: List<ICardViewModel>?,
    val groupViewModel: GroupViewModel,
    val viewType: Int
) {
    fun resetListPosition(position: Int) {
        listPosition = position
    }

    fun updateGroupRange(start: Int, end: Int) {
        groupViewModel.setRange(start, end)
    }
}
