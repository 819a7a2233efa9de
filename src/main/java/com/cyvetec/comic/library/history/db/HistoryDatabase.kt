/*
 * Declares the Room database for TopicHistoryInfoModel rows at schema version 2 and builds it on
 * the global application context.
 */
package com.cyvetec.comic.library.history.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.cyvetec.comic.library.history.db.table.TopicHistoryInfoModel
import com.cyvetec.library.base.Global
import com.cyvetec.library.base.proguard.IKeepClass

/**
 * 历史记录数据库，数据库名为 kk-lib-history.db
 */
@Database(entities = [TopicHistoryInfoModel::class], version = HistoryDatabase.DB_VERSION, exportSchema = false)
abstract class HistoryDatabase : RoomDatabase(), IKeepClass {

    abstract fun getHistoryInfoDao(): HistoryDao

    companion object {
        private const val TAG = "HistoryDatabase"
        private const val DB_NAME = "kk-lib-history.db"
        const val DB_VERSION = 2

        @JvmStatic
        fun buildDatabase(): HistoryDatabase {
            // Only the 1-to-2 migration is registered, so a database already installed at version
            // 1 is upgraded in place before use.
            return Room.databaseBuilder(Global.getContext(), HistoryDatabase::class.java, DB_NAME)
                    .addMigrations(getMigration1To2())
                    .build()
        }
    }

}
