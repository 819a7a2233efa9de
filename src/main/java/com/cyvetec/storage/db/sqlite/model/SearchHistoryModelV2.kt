/*
 * A plain mutable holder for one search-history row. Its defaults are -1 for the id, 0 for times
 * and an empty search word.
 */
package com.cyvetec.storage.db.sqlite.model

class SearchHistoryModelV2 {
    /**
     * 搜索历史Id
     */
    var searchId: Long = -1

    /**
     * 搜索词
     */
    var searchName: String = ""
    /**
     * 创建时间
     */
    var createTime: Long = 0
    /**
     * 更新时间
     */
    var updateTime: Long = 0

    companion object
}
