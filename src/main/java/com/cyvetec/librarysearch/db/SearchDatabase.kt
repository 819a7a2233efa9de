/*
 * Room database that stores SearchHistoryInfoModel rows at schema version 1, in the file
 * kk-lib-search.db.
 */
package com.cyvetec.librarysearch.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.cyvetec.library.base.Global
import com.cyvetec.library.base.proguard.IKeepClass
import com.cyvetec.librarysearch.db.model.SearchHistoryInfoModel

@Database(entities = [SearchHistoryInfoModel::class], version = SearchDatabase.DB_VERSION)
abstract class SearchDatabase : RoomDatabase(), IKeepClass {

    abstract fun getSearchDao(): SearchDao

    companion object {

        const val DB_VERSION = 1
        private const val DB_NAME = "kk-lib-search.db"
        private const val TAG = "SearchDatabase"


        /**
         * Builds a new instance from the global context on each call, with no migrations added;
         * SearchDBManager calls it once when it initialises.
         */
        @JvmStatic
        fun buildDatabase(): SearchDatabase {
            return Room.databaseBuilder(Global.getContext(), SearchDatabase::class.java, DB_NAME)
                .build()
        }

    }

}
