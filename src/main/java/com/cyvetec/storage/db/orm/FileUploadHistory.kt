/*
 * Room entity for file_upload_history that maps a local key to its remote key, URL and timestamp.
 * Its columns must match the table that MIGRATION_10_11 creates.
 */
package com.cyvetec.storage.db.orm

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "file_upload_history")
class FileUploadHistory {

    @PrimaryKey
    @ColumnInfo(name = "local_key")
    var localKey : String = ""

    @ColumnInfo(name = "remote_key")
    var remoteKey : String = ""

    @ColumnInfo(name = "url")
    var url : String = ""

    @ColumnInfo(name = "timestamp")
    var timestamp : Long = 0L
}
