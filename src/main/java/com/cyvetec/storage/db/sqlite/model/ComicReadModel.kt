package com.cyvetec.storage.db.sqlite.model

import android.content.ContentValues
import android.database.Cursor
import android.provider.BaseColumns
import com.cyvetec.library.db.AbstractProviderDaoImpl
import com.cyvetec.library.db.Column

/**
 * 一话的阅读记录：读到第几张、共几张，以及是否已上报
 */
class ComicReadModel {
    var id: Long = 0
    var userId: Long = 0
    var comicId: Long = 0
    var topicId: Long = 0
    var readCount: Int = 0
    var totalCount: Int = 0
    var maxReadCount: Int = 0
    var maxReadCountTime: Long = 0
    var triggerPage: String? = null
    var readTime: Long = 0
    var isUploadSuccess: Boolean = false
    var isConverter: Boolean = false

    internal class Dao : AbstractProviderDaoImpl<ComicReadModel>() {
        override fun getTableName(): String = "comic_read"

        override fun getTableColumns(): Array<String> = COLUMNS

        override fun query(cursor: Cursor): ComicReadModel = ComicReadModel().apply {
            id = cursor.getLong(0)
            userId = cursor.getLong(1)
            comicId = cursor.getLong(2)
            topicId = cursor.getLong(3)
            readCount = cursor.getInt(4)
            totalCount = cursor.getInt(5)
            maxReadCount = cursor.getInt(6)
            maxReadCountTime = cursor.getLong(7)
            triggerPage = cursor.getString(8)
            readTime = cursor.getLong(9)
            isUploadSuccess = cursor.getInt(10) != 0
            isConverter = cursor.getInt(11) != 0
        }

        override fun getContentValues(model: ComicReadModel): ContentValues = ContentValues().apply {
            put("user_id", model.userId)
            put("comic_id", model.comicId)
            put("topic_id", model.topicId)
            put("read_count", model.readCount)
            put("total_count", model.totalCount)
            put("max_read_count", model.maxReadCount)
            put("max_read_count_time", model.maxReadCountTime)
            put("trigger_page", model.triggerPage)
            put("read_time", model.readTime)
            put("upload_success", if (model.isUploadSuccess) 1 else 0)
            put("converter", if (model.isConverter) 1 else 0)
        }

        override fun getColumns(): Array<Column> = arrayOf(
            Column.create(BaseColumns._ID).integerType().primaryKeyAuto(),
            Column.create("user_id").longType().defaultValue(0),
            Column.create("comic_id").longType().defaultValue(0),
            Column.create("topic_id").longType().defaultValue(0),
            Column.create("read_count").integerType().defaultValue(0),
            Column.create("total_count").integerType().defaultValue(0),
            Column.create("max_read_count").integerType().defaultValue(0),
            Column.create("max_read_count_time").longType().defaultValue(0),
            Column.create("trigger_page").textType(),
            Column.create("read_time").longType().defaultValue(0),
            Column.create("upload_success").integerType().defaultValue(0),
            Column.create("converter").integerType().defaultValue(0)
        )

        override fun getIdColumnName(): String = BaseColumns._ID

        companion object {
            private val COLUMNS = arrayOf(
                BaseColumns._ID, "user_id", "comic_id", "topic_id", "read_count", "total_count", "max_read_count",
                "max_read_count_time", "trigger_page", "read_time", "upload_success", "converter"
            )
        }
    }

    companion object {
        /**
         * 读到最后一张即读完：position 为从 0 开始的当前位置
         */
        @JvmStatic
        fun checkReaded(position: Int, imageSize: Int): Boolean = imageSize > 0 && position >= imageSize - 1

        /**
         * 记录中读到的最多张数已到最后一张
         */
        @JvmStatic
        fun isRead(model: ComicReadModel?): Boolean {
            model ?: return false
            return checkReaded(model.maxReadCount - 1, model.totalCount)
        }
    }
}
