/*
 * Keeps one process-wide post filter, starting at RECOMMEND. It tells each listener in
 * filterChangeListeners only when updateFilter receives a different value; resetFilter goes
 * through the same check.
 */
package com.cyvetec.librarysearch.manager

import com.cyvetec.community.utils.CMConstant.SearchPostFilter

/**
 * 漫聊筛选管理
 */
object SearchPostFilterManager{

    interface FilterChangeListener{
        fun onFilterChanged(filter: SearchPostFilter)
    }

    private var currentSelectType = SearchPostFilter.RECOMMEND

    private val filterChangeListeners by lazy { ArrayList<FilterChangeListener>() }

    fun updateFilter(filter: SearchPostFilter) {
        // This compares before assigning, so setting the same filter twice notifies nobody the
        // second time.
        val isChanged = filter != currentSelectType
        currentSelectType = filter
        if (isChanged) {
            filterChangeListeners.forEach {
                it.onFilterChanged(filter)
            }
        }
    }

    fun resetFilter() {
        updateFilter(SearchPostFilter.RECOMMEND)
    }

}
