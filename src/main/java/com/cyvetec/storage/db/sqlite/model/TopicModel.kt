package com.cyvetec.storage.db.sqlite.model

import android.content.ContentValues
import android.database.Cursor
import android.provider.BaseColumns
import com.cyvetec.library.db.AbstractProviderDaoImpl
import com.cyvetec.library.db.Column

/**
 * 本地缓存的专题（随漫画详情一起缓存，退出登录时清空）；content 为专题的 JSON
 */
class TopicModel {
    var id: Long = 0
    var content: String? = null

    internal class Dao : AbstractProviderDaoImpl<TopicModel>() {
        override fun getTableName(): String = "topic"

        override fun getTableColumns(): Array<String> = arrayOf(BaseColumns._ID, "topic_id", "content")

        override fun query(cursor: Cursor): TopicModel = TopicModel().apply {
            id = cursor.getLong(1)
            content = cursor.getString(2)
        }

        override fun getContentValues(model: TopicModel): ContentValues = ContentValues().apply {
            put("topic_id", model.id)
            put("content", model.content)
        }

        override fun getColumns(): Array<Column> = arrayOf(
            Column.create(BaseColumns._ID).integerType().primaryKeyAuto(),
            Column.create("topic_id").longType().unique(),
            Column.create("content").textType()
        )

        override fun getIdColumnName(): String = BaseColumns._ID
    }
}
