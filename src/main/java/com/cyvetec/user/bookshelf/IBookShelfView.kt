package com.cyvetec.user.bookshelf

import com.cyvetec.user.bookshelf.model.BookShelfModel
import com.cyvetec.user.bookshelf.model.FilterFreeModel

/**
 * Models, topicId and filterFreeModel are nullable here, so implementations must handle null for
 * each.
 */
interface IBookShelfView {
    /**
     * 更新书架单个内容
     */
    fun showItemUpdated(bookShelfModel: BookShelfModel?)

    /**
     * 插入item
     */
    fun showItemInserted(bookShelfModel: BookShelfModel?, position: Int)

    /**
     * 取消收藏漫画
     */
    fun showItemRemoved(topicId: Long?)

    /**
     * 更新已收藏数目
     */
    fun showItemCount(isShowCount: Boolean, count: Int)

    /**
     * 更新书架内容
     */
    fun showBookShelf(isRefresh: Boolean, bookShelfModels: List<BookShelfModel>, filterFreeModel: FilterFreeModel?)

    /**
     * Appends an item to the end of the shelf.
     */
    fun showItemAdded(bookShelfModel: BookShelfModel?)
    /**
     * Shows the load-failure page.
     */
    fun showLoadFailure()

    /**
     * Opens the home page and finishes the activity.
     */
    fun goHomeAndFinish()

    /**
     * Updates the edit bar's select-all, any-selected and count from the selected ids.
     */
    fun updateEditBarSelection()

}
