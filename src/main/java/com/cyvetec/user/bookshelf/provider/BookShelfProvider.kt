/*
 * Holds the bookshelf screen's shared state: the selected filter indexes, the paging cursor,
 * batch-edit selection and layout flags. The filter label lists start empty and are filled by
 * initFilters. The name getters turn the current indexes into labels. The view classes read and
 * write these fields directly, for example the decoration and the edit overlay.
 */
package com.cyvetec.user.bookshelf.provider

import com.cyvetec.library.arch.base.BaseDataProvider
import com.cyvetec.library.keyValueStorage.sp.KvManager
import com.cyvetec.user.bookshelf.model.BookShelfFilterModel
import com.cyvetec.user.bookshelf.model.BookShelfModel

class BookShelfProvider : BaseDataProvider() {

    companion object {
    }

    var categoryIndex: Int = 0
    /**
     * The sort choice is the only index read from the key-value store when the object is built, so
     * it carries over between instances; the other indexes start at 0.
     */
    var sortIndex: Int = KvManager.getDefault()
        .getInt("key_filter_sort_index", 0)
    var priceIndex: Int = 0
    var statusIndex: Int = 0
    var cursorId: Long = 0
    var pageOffset: Int = 0
    var groupIndex: Int = 0
    var reverseLayout: Boolean = false
    var favouriteLessCount: Int = 0
    var searchKeyword: String? = null
    var allSelected: Boolean = false
    var isBatchEditing: Boolean = false
    var modelMap: Map<Long, BookShelfModel>? = null
    var selectedPosition: Int = -1
    /**
     * -1 means no leading section, so the decoration never treats a position as part of it.
     */
    var firstSectionCount: Int = -1

    val categoryFilters = mutableListOf<BookShelfFilterModel>()
    val sortFilters = mutableListOf<BookShelfFilterModel>()
    val priceFilters = mutableListOf<BookShelfFilterModel>()
    val statusFilters = mutableListOf<BookShelfFilterModel>()

    /**
     * The edit view adds an id only when the id is not already present and removes it on deselect,
     * so the list acts as a set of checked items.
     */
    val selectedIds = mutableListOf<Long>()

    var favouriteCount = -1

    /**
     * Sort is left out: a non-zero sortIndex still counts as the default filter.
     */
    fun isDefaultFilter(): Boolean {
        return categoryIndex == 0 && priceIndex == 0 && statusIndex == 0
    }

    /**
     * This getter and the three after it return "" when the index is past the list's end, for
     * example before initFilters has run and every list is empty.
     */
    fun getCategoryName(): String {
        return if (categoryIndex < categoryFilters.size) {
            categoryFilters[categoryIndex].text.orEmpty()
        } else {
            ""
        }
    }

    fun getSortName(): String {
        return if (sortIndex < sortFilters.size) {
            sortFilters[sortIndex].text.orEmpty()
        } else {
            ""
        }
    }

    fun getPriceName(): String {
        return if (priceIndex < priceFilters.size) {
            priceFilters[priceIndex].text.orEmpty()
        } else {
            ""
        }
    }

    fun getStatusName(): String {
        return if (statusIndex < statusFilters.size) {
            statusFilters[statusIndex].text.orEmpty()
        } else {
            ""
        }
    }

    /**
     * Clears only the paging position and the selection; the filter indexes are kept, so a new
     * query can restart from the first page.
     */
    fun resetCursor() {
        cursorId = 0
        pageOffset = 0
        selectedPosition = -1
    }

    /**
     * Appends in order, so index 0 of category, price and status is the first label added; a
     * second call would duplicate every entry.
     */
    fun initFilters() {
        categoryFilters.add(BookShelfFilterModel("全部"))
        categoryFilters.add(BookShelfFilterModel("漫画"))
        categoryFilters.add(BookShelfFilterModel("漫剧"))

        sortFilters.add(BookShelfFilterModel("最近更新"))
        sortFilters.add(BookShelfFilterModel("最近阅读"))

        priceFilters.add(BookShelfFilterModel("全部"))
        priceFilters.add(BookShelfFilterModel("等待免费"))
        priceFilters.add(BookShelfFilterModel("免费"))

        statusFilters.add(BookShelfFilterModel("全部"))
        statusFilters.add(BookShelfFilterModel("连载中"))
        statusFilters.add(BookShelfFilterModel("已完结"))
    }
}
