package com.cyvetec.comic.business.find.recmd2

import com.cyvetec.comic.business.find.recmd2.adapter.CardListItem

/**
 * Works on a list of cards fresh from the network before the find page shows it.
 */
interface IDataListProcessor {
    fun process(items: List<CardListItem>)
}
