package com.cyvetec.storage.db.sqlite.model

import android.content.ContentValues
import android.database.Cursor
import android.provider.BaseColumns
import com.cyvetec.comic.rest.model.API.Find2ListResponse
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.db.AbstractProviderDaoImpl
import com.cyvetec.library.db.Column
import com.cyvetec.storage.db.sqlite.KKMHDBManager

/**
 * 发现页每个 Tab 首屏 Feed 的缓存，按 Tab 的 uniqueId 各存一份，没网时先展示它
 */
class Recmd2Cache private constructor(val uniqueId: Int) {

    var content: String? = null
    var updateTime: Long = 0

    /**
     * 覆盖这个 Tab 的缓存（在数据库线程调用）
     */
    fun save(response: Find2ListResponse?) {
        response ?: return
        content = GsonUtil.toJson(response)
        updateTime = System.currentTimeMillis()
        KKMHDBManager.getInstance().insertOrUpdate(this, "$COLUMN_UNIQUE_ID = ?", arrayOf(uniqueId.toString()))
    }

    /**
     * 读出这个 Tab 的缓存，没有或解析失败时为 null（在数据库线程调用）
     */
    fun load(): Find2ListResponse? {
        val cache = KKMHDBManager.getInstance().query(Recmd2Cache::class.java, "$COLUMN_UNIQUE_ID = ?", arrayOf(uniqueId.toString()))
        val json = cache?.content ?: return null
        return try {
            GsonUtil.fromJson(json, Find2ListResponse::class.java)
        } catch (e: Exception) {
            null
        }
    }

    internal class Dao : AbstractProviderDaoImpl<Recmd2Cache>() {
        override fun getTableName(): String = "recmd2_cache"

        override fun getTableColumns(): Array<String> = arrayOf(BaseColumns._ID, COLUMN_UNIQUE_ID, "content", "update_time")

        override fun query(cursor: Cursor): Recmd2Cache = Recmd2Cache(cursor.getInt(1)).apply {
            content = cursor.getString(2)
            updateTime = cursor.getLong(3)
        }

        override fun getContentValues(model: Recmd2Cache): ContentValues = ContentValues().apply {
            put(COLUMN_UNIQUE_ID, model.uniqueId)
            put("content", model.content)
            put("update_time", model.updateTime)
        }

        override fun getColumns(): Array<Column> = arrayOf(
            Column.create(BaseColumns._ID).integerType().primaryKeyAuto(),
            Column.create(COLUMN_UNIQUE_ID).integerType().unique(),
            Column.create("content").textType(),
            Column.create("update_time").longType().defaultValue(0)
        )

        override fun getIdColumnName(): String = BaseColumns._ID
    }

    companion object {
        private const val COLUMN_UNIQUE_ID = "unique_id"

        private val registered by lazy { KKMHDBManager.getInstance().register(Recmd2Cache::class.java, Dao()) }

        @JvmStatic
        fun of(uniqueId: Int): Recmd2Cache {
            registered
            return Recmd2Cache(uniqueId)
        }
    }
}
