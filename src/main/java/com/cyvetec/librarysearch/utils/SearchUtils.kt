/*
 * Saves a search keyword to the history cache and ignores null keywords.
 */
package com.cyvetec.librarysearch.utils

import com.cyvetec.librarysearch.db.SearchCache

object SearchUtils {
    fun saveSearchKeyword(keyword: String?) {
        keyword ?: return

        SearchCache.saveHistory(keyword)
    }

}
