/*
 * Declares how a presenter hands a search history list to a view holder.
 */
package com.cyvetec.librarysearch.view.holder

import com.cyvetec.librarysearch.db.model.SearchHistoryInfoModel

interface ISearchHistoryVH {
    fun bindHistoryList(list: List<SearchHistoryInfoModel>)
}
