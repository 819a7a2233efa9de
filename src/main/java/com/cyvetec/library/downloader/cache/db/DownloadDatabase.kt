/*
 * Room database storing DownloadInfo rows in the file named by DB_NAME, opened through
 * buildDatabase with the context from Global. Each schema change raises DB_VERSION by one and adds
 * a Migration for that step, which buildDatabase must register.
 */
package com.cyvetec.library.downloader.cache.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.cyvetec.library.base.Global
import com.cyvetec.library.base.proguard.IKeepClass
import com.cyvetec.library.downloader.model.DownloadInfo

/**
 *  新加数据需要升级数据库版本,并且进行数据库版本升级
 */
@Database(entities = [DownloadInfo::class], version = DownloadDatabase.DB_VERSION, exportSchema = false)
abstract class DownloadDatabase : RoomDatabase(), IKeepClass {
    abstract val downloadInfoDao: DownloadInfoDao

    companion object {
        private const val TAG = "DownloadDatabase"
        private val DB_NAME = "kk-lib-downloader.db"

        /**
         * Has to equal the last migration's end version; Room fails to open an older file when no
         * registered migration path reaches this number.
         */
        const val DB_VERSION = 3
        @JvmStatic
        fun buildDatabase(): DownloadDatabase {
            // Builds a new instance on each call; a version 1 file is upgraded by running
            // MIGRATION_1_2 and then MIGRATION_2_3.
            return Room.databaseBuilder(Global.getContext(), DownloadDatabase::class.java, DB_NAME)
                    .addMigrations(MIGRATION_1_2)
                    .addMigrations(MIGRATION_2_3)
                    .build()
        }

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite needs the DEFAULT to add a NOT NULL column, so existing rows get 0 for
                // it.
                database.execSQL("ALTER TABLE `download_info` ADD `downloadOnly` INTEGER NOT NULL DEFAULT 0")
            }
        }
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Same pattern for needToast at version 3.
                database.execSQL("ALTER TABLE `download_info` ADD `needToast` INTEGER NOT NULL DEFAULT 0")
            }
        }
    }
}
