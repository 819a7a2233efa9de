/*
 * The contract a find screen implements so its caller can show or swap groups, replace or append
 * card lists, and switch loading, refreshing, empty and error states. The screen also reports its
 * page index and card count back to the caller.
 */
package com.cyvetec.comic.business.find.recmd2.view

import com.cyvetec.comic.business.find.recmd2.adapter.CardListItem
import com.cyvetec.comic.business.find.recmd2.model.GroupViewModel

public interface IFindView {
    public fun showGroup(item: GroupViewModel)

    public fun showGroupChange(newItem: GroupViewModel, oldItem: GroupViewModel)

    public fun showCards(items: MutableList<CardListItem>)

    public fun appendCards(items: MutableList<CardListItem>)

    public fun setLoading(loading: Boolean)

    public fun setRefreshing(refresh: Boolean)

    public fun addCardsChecked(items: MutableList<CardListItem>): Boolean

    public fun showEmpty()

    public fun hideLoading()

    public fun showError()

    public fun getPageIndex(): Int

    public fun getCardCount(): Int

    public fun onRefreshComplete()
}
