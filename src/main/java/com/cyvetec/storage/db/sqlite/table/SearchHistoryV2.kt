package com.cyvetec.storage.db.sqlite.table

import android.provider.BaseColumns

/**
 * 搜索历史表：列顺序即游标中的序号
 */
object SearchHistoryV2 {
    private const val TABLE_NAME = "search_history_v2"
    private const val COLUMN_SEARCH_ID = "search_id"
    private const val COLUMN_SEARCH_NAME = "search_name"
    private const val COLUMN_CREATE_TIME = "create_time"
    private const val COLUMN_UPDATE_TIME = "update_time"

    private val COLUMNS = arrayOf(BaseColumns._ID, COLUMN_SEARCH_ID, COLUMN_SEARCH_NAME, COLUMN_CREATE_TIME, COLUMN_UPDATE_TIME)

    @JvmStatic
    fun getTableName(): String = TABLE_NAME

    @JvmStatic
    fun getTableColumns(): Array<String> = COLUMNS

    @JvmStatic
    fun getColumnSearchId(): String = COLUMN_SEARCH_ID

    @JvmStatic
    fun getColumnSearchName(): String = COLUMN_SEARCH_NAME

    @JvmStatic
    fun getColumnCreateTime(): String = COLUMN_CREATE_TIME

    @JvmStatic
    fun getColumnUpdateTime(): String = COLUMN_UPDATE_TIME

    @JvmStatic
    fun getOrdinalSearchId(): Int = COLUMNS.indexOf(COLUMN_SEARCH_ID)

    @JvmStatic
    fun getOrdinalSearchName(): Int = COLUMNS.indexOf(COLUMN_SEARCH_NAME)

    @JvmStatic
    fun getOrdinalCreateTime(): Int = COLUMNS.indexOf(COLUMN_CREATE_TIME)

    @JvmStatic
    fun getOrdinalUpdateTime(): Int = COLUMNS.indexOf(COLUMN_UPDATE_TIME)
}
