package com.cyvetec.storage.db.sqlite.model

import android.content.ContentValues
import android.database.Cursor
import android.provider.BaseColumns
import com.cyvetec.library.db.AbstractProviderDaoImpl
import com.cyvetec.library.db.Column
import com.cyvetec.storage.db.sqlite.KKMHDBManager

/**
 * 本地暂存的埋点
 */
class KKTrackMode {
    var eventName: String? = null
    var content: String? = null
    var createTime: Long = 0

    internal class Dao : AbstractProviderDaoImpl<KKTrackMode>() {
        override fun getTableName(): String = "kk_track"

        override fun getTableColumns(): Array<String> = arrayOf(BaseColumns._ID, "event_name", "content", "create_time")

        override fun query(cursor: Cursor): KKTrackMode = KKTrackMode().apply {
            eventName = cursor.getString(1)
            content = cursor.getString(2)
            createTime = cursor.getLong(3)
        }

        override fun getContentValues(model: KKTrackMode): ContentValues = ContentValues().apply {
            put("event_name", model.eventName)
            put("content", model.content)
            put("create_time", model.createTime)
        }

        override fun getColumns(): Array<Column> = arrayOf(
            Column.create(BaseColumns._ID).integerType().primaryKeyAuto(),
            Column.create("event_name").textType(),
            Column.create("content").textType(),
            Column.create("create_time").longType().defaultValue(0)
        )

        override fun getIdColumnName(): String = BaseColumns._ID
    }

    companion object {
        /**
         * 清空暂存的埋点
         */
        @JvmStatic
        fun clear() {
            KKMHDBManager.getInstance().deleteAllAsync(KKTrackMode::class.java)
        }
    }
}
