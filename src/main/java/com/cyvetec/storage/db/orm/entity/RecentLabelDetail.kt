package com.cyvetec.storage.db.orm.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 最近搜索过的标签
 */
@Entity(tableName = "label_table")
class RecentLabelDetail {

    @PrimaryKey
    @ColumnInfo(name = "label_name")
    var labelName: String = ""

    @ColumnInfo(name = "search_time")
    var searchTime: Long = 0L

    @ColumnInfo(name = "label_id")
    var labelId: Long = 0L
}
