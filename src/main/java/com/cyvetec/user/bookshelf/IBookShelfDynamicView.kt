/*
 * Declares the callbacks a dynamic bookshelf view gets for item updates, failure and refresh end.
 */
package com.cyvetec.user.bookshelf

import com.cyvetec.library.arch.rv.ViewItemData

interface IBookShelfDynamicView {
    fun updateItems(isRefresh: Boolean, items: List<ViewItemData<Any>>)

    fun onFailure()

    fun onRefreshEnd()
}
