package com.utils

import android.database.Cursor

/**
 * Each reader needs the column in the cursor's projection, since getColumnIndex returns -1 when
 * the name is absent.
 */
object CursorUtils {
    /**
     * 读取[Cursor]中String类型的数据
     * @param cursor 操作的[Cursor]
     * @param columnName 数据字段名称
     */
    fun readStringColumn(cursor: Cursor, columnName: String): String? {
        // A SQL NULL in the column comes back as null here.
        return cursor.getString(cursor.getColumnIndex(columnName))
    }
    /**
     * 读取[Cursor]中Long类型的数据
     * @param cursor 操作的[Cursor]
     * @param columnName 数据字段名称
     */
    fun readLongColumn(cursor: Cursor, columnName: String): Long {
        return cursor.getLong(cursor.getColumnIndex(columnName))
    }

    /**
     * 读取[Cursor]中Int类型的数据
     * @param cursor 操作的[Cursor]
     * @param columnName 数据字段名称
     */
    fun readIntColumn(cursor: Cursor, columnName: String): Int {
        return cursor.getInt(cursor.getColumnIndex(columnName))
    }
}
