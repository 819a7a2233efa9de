package com.cyvetec.storage.db.orm.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 待上报的埋点数据
 */
@Entity(tableName = "data_track_entity")
class DataTrackEntity {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_ID")
    var id: Int = 0

    var uploadTime: Long = 0L

    var dataContent: String? = null

    var eventId: String? = null
}
