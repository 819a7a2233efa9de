package com.cyvetec.storage.db.sqlite.model

import android.content.ContentValues
import android.database.Cursor
import android.provider.BaseColumns
import com.cyvetec.library.db.AbstractProviderDaoImpl
import com.cyvetec.library.db.Column

/**
 * 本地缓存的一话漫画详情及其所属专题（退出登录时清空）；content 为详情的 JSON，
 * readRate 为阅读进度（百分比）
 */
class ComicModel {
    var id: Long = 0
    var topicId: Long = 0
    var content: String? = null
    var readRate: Int = 0

    /**
     * 所属专题；缺失时这条缓存不可用
     */
    var topicModel: TopicModel? = null

    internal class Dao : AbstractProviderDaoImpl<ComicModel>() {
        override fun getTableName(): String = "comic"

        override fun getTableColumns(): Array<String> = arrayOf(BaseColumns._ID, "comic_id", "topic_id", "content", "read_rate")

        override fun query(cursor: Cursor): ComicModel = ComicModel().apply {
            id = cursor.getLong(1)
            topicId = cursor.getLong(2)
            content = cursor.getString(3)
            readRate = cursor.getInt(4)
        }

        override fun getContentValues(model: ComicModel): ContentValues = ContentValues().apply {
            put("comic_id", model.id)
            put("topic_id", model.topicId)
            put("content", model.content)
            put("read_rate", model.readRate)
        }

        override fun getColumns(): Array<Column> = arrayOf(
            Column.create(BaseColumns._ID).integerType().primaryKeyAuto(),
            Column.create("comic_id").longType().unique(),
            Column.create("topic_id").longType().defaultValue(0),
            Column.create("content").textType(),
            Column.create("read_rate").integerType().defaultValue(0)
        )

        override fun getIdColumnName(): String = BaseColumns._ID
    }
}
