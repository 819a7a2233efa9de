/*
 * Declares the actions a search-history row can trigger: opening a topic's search page and
 * clearing history.
 */
package com.cyvetec.librarysearch.refactor.presenter

import android.content.Context

interface ISearchHistoryVHPresent {
    fun openSearchPage(context: Context, topicId: Long)
    fun clearHistory()
}
