package com.cyvetec.storage.db.sqlite.model

import android.content.ContentValues
import android.database.Cursor
import android.provider.BaseColumns
import com.cyvetec.library.db.AbstractProviderDaoImpl
import com.cyvetec.library.db.Column
import com.cyvetec.library.db.DaoCallback
import com.cyvetec.library.db.DatabaseController
import com.cyvetec.storage.db.sqlite.KKMHDBManager

/**
 * 离线缓存任务：url 在 expireTime 之前有效
 */
class CacheTaskModel {
    var url: String? = null
    var expireTime: Long = 0

    internal class Dao : AbstractProviderDaoImpl<CacheTaskModel>() {
        override fun getTableName(): String = "cache_task"

        override fun getTableColumns(): Array<String> = arrayOf(BaseColumns._ID, "url", "expire_time")

        override fun query(cursor: Cursor): CacheTaskModel = CacheTaskModel().apply {
            url = cursor.getString(1)
            expireTime = cursor.getLong(2)
        }

        override fun getContentValues(model: CacheTaskModel): ContentValues = ContentValues().apply {
            put("url", model.url)
            put("expire_time", model.expireTime)
        }

        override fun getColumns(): Array<Column> = arrayOf(
            Column.create(BaseColumns._ID).integerType().primaryKeyAuto(),
            Column.create("url").textType(),
            Column.create("expire_time").longType().defaultValue(0)
        )

        override fun getIdColumnName(): String = BaseColumns._ID
    }

    companion object {
        /**
         * 回调是否还有在 time 时仍有效的缓存任务
         */
        @JvmStatic
        fun query(time: Long, callback: DaoCallback<*>?) {
            KKMHDBManager.getInstance().execute(Runnable {
                val list = KKMHDBManager.getInstance().queryMany(
                    CacheTaskModel::class.java, "expire_time > ?", arrayOf(time.toString())
                )
                @Suppress("UNCHECKED_CAST")
                DatabaseController.doCallback(callback as DaoCallback<Any?>?, list.isNotEmpty())
            })
        }
    }
}
