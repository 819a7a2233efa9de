package com.cyvetec.storage.db.sqlite

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import com.cyvetec.library.base.Global
import com.cyvetec.library.db.AbstractProviderDaoImpl
import com.cyvetec.library.db.DBGlobal
import com.cyvetec.library.db.DaoCallback
import com.cyvetec.library.db.DaoProcessCallback
import com.cyvetec.library.db.DatabaseController
import com.cyvetec.library.db.DatabaseExecutor
import com.cyvetec.library.db.event.DBEvent
import com.cyvetec.storage.db.sqlite.impl.SearchHistoryDaoImplV2
import com.cyvetec.storage.db.sqlite.model.CacheTaskModel
import com.cyvetec.storage.db.sqlite.model.ComicModel
import com.cyvetec.storage.db.sqlite.model.ComicReadModel
import com.cyvetec.storage.db.sqlite.model.GameAppointmentModel
import com.cyvetec.storage.db.sqlite.model.KKTrackMode
import com.cyvetec.storage.db.sqlite.model.SearchHistoryModelV2
import com.cyvetec.storage.db.sqlite.model.TopicModel
import java.util.concurrent.ConcurrentHashMap

/**
 * 应用主库（SQLite）：每种模型对应一个 AbstractProviderDaoImpl，按模型类型读写。
 * 没有 DAO 的模型类型不落库：写入返回 false，查询返回空。
 */
class KKMHDBManager private constructor() :
    SQLiteOpenHelper(Global.getContext(), DB_NAME, null, DB_VERSION) {

    private val daos: MutableMap<Class<*>, AbstractProviderDaoImpl<*>> = ConcurrentHashMap(mapOf(
        SearchHistoryModelV2::class.java to SearchHistoryDaoImplV2(),
        CacheTaskModel::class.java to CacheTaskModel.Dao(),
        KKTrackMode::class.java to KKTrackMode.Dao(),
        ComicReadModel::class.java to ComicReadModel.Dao(),
        ComicModel::class.java to ComicModel.Dao(),
        TopicModel::class.java to TopicModel.Dao(),
        GameAppointmentModel::class.java to GameAppointmentModel.Dao()
    ))

    /**
     * 模型类在首次使用时登记自己的表（建表语句带 IF NOT EXISTS，库已存在时也补建）
     */
    fun <T> register(cls: Class<T>, dao: AbstractProviderDaoImpl<T>) {
        if (daos.putIfAbsent(cls, dao) == null) {
            guard(dao.tableName, DBEvent.TYPE_ERROR, Unit) { dao.createTable(writableDatabase) }
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        for (dao in daos.values) {
            dao.createTable(db)
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        onCreate(db)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> dao(cls: Class<T>?): AbstractProviderDaoImpl<T>? {
        cls ?: return null
        val dao = daos[cls] as AbstractProviderDaoImpl<T>?
        if (dao == null) {
            Log.w(TAG, "no table for ${cls.name}")
        }
        return dao
    }

    private fun <R> guard(table: String?, type: Int, fallback: R, block: () -> R): R {
        return try {
            block()
        } catch (e: Exception) {
            Log.e(TAG, "database error on $table", e)
            DBGlobal.inst().dispatch(DBEvent(DBEvent.TYPE_ERROR, table, e))
            fallback
        }
    }

    fun <T> insertOrUpdate(t: T, whereClause: String?, whereArgs: Array<String>?): Boolean {
        t ?: return false
        @Suppress("UNCHECKED_CAST")
        val dao = dao((t as Any).javaClass as Class<T>) ?: return false
        return guard(dao.tableName, DBEvent.TYPE_UPDATE, false) {
            dao.insertOrUpdate(writableDatabase, t, whereClause, whereArgs)
        }
    }

    fun <T> insertOrUpdate(t: T, whereClause: String?, whereArgs: Array<String>?, callback: DaoCallback<Boolean>?) {
        execute(Runnable {
            DatabaseController.doCallback(callback, insertOrUpdate(t, whereClause, whereArgs))
        })
    }

    fun <T> query(cls: Class<T>?, where: String?, args: Array<String>?): T? {
        val dao = dao(cls) ?: return null
        return guard(dao.tableName, 0, null) { dao.queryFirst(readableDatabase, where, args) }
    }

    fun <T> queryMany(cls: Class<T>?, selection: String?, args: Array<String>?): List<T> {
        val dao = dao(cls) ?: return emptyList()
        return guard(dao.tableName, 0, emptyList()) { dao.queryMany(readableDatabase, selection, args) }
    }

    fun <T> queryAll(cls: Class<T>?): List<T> = queryMany(cls, null, null)

    fun <T> deleteAll(cls: Class<T>?): Int {
        val dao = dao(cls) ?: return 0
        return guard(dao.tableName, DBEvent.TYPE_DELETE, 0) { dao.delete(writableDatabase, null, null) }
    }

    fun <T> deleteAllAsync(cls: Class<T>?) {
        execute(Runnable { deleteAll(cls) })
    }

    fun execute(runnable: Runnable) {
        DatabaseExecutor.getExecutor().execute(runnable)
    }

    fun <T> execute(callback: DaoProcessCallback<T>) {
        databaseController.execute(callback)
    }

    /**
     * 库文件损坏时删除重建
     */
    fun checkDatabaseIntegrity() {
        val ok = guard(DB_NAME, DBEvent.TYPE_ERROR, false) { writableDatabase.isDatabaseIntegrityOk }
        if (!ok) {
            close()
            Global.getContext().deleteDatabase(DB_NAME)
        }
    }

    companion object {
        private const val TAG = "KKMHDBManager"
        private const val DB_NAME = "kkmh.db"
        private const val DB_VERSION = 3

        private val databaseController = DatabaseController()

        @Volatile
        private var instance: KKMHDBManager? = null

        @JvmStatic
        fun getInstance(): KKMHDBManager {
            return instance ?: synchronized(KKMHDBManager::class.java) {
                instance ?: KKMHDBManager().also { instance = it }
            }
        }

        @JvmStatic
        fun getDatabaseController(): DatabaseController = databaseController
    }
}
