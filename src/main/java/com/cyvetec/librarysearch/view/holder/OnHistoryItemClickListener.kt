/*
 * Callback for a tap on a history entry and its list position.
 */
package com.cyvetec.librarysearch.view.holder

import com.cyvetec.librarysearch.db.model.SearchHistoryInfoModel

interface OnHistoryItemClickListener {
    fun onHistoryClick(model: SearchHistoryInfoModel?, position: Int)
}
