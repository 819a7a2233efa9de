/*
 * Room queries on the searchResult table, used by SearchCache to read, write and clear history
 * rows by searchName.
 */
package com.cyvetec.librarysearch.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.cyvetec.library.base.proguard.IKeepClass
import com.cyvetec.library.db.BaseDao
import com.cyvetec.librarysearch.db.model.SearchHistoryInfoModel

/**
 * 搜索dao
 */
@Dao
interface SearchDao : IKeepClass, BaseDao {

    /**
     * Newest first by time; limit caps how many rows come back.
     */
    @Query("SELECT * FROM searchResult ORDER BY time DESC LIMIT :limit")
    fun getAllSearchHistory(limit: Int): MutableList<SearchHistoryInfoModel>

    /**
     * Null when no row has this name.
     */
    @Query("SELECT * FROM searchResult WHERE searchName =:searchName")
    fun getSearchHistory(searchName: String): SearchHistoryInfoModel?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveSearchHistory(searchHistoryInfoModel: SearchHistoryInfoModel)

    /**
     * Matches by primary key and returns the number of rows changed, 0 if none.
     */
    @Update
    fun updateSearchHistory(searchHistoryInfoModel: SearchHistoryInfoModel): Int

    @Delete
    fun deleteSearchHistory(searchHistoryInfoModel: SearchHistoryInfoModel): Int

    /**
     * Returns the number of rows removed.
     */
    @Query("DELETE FROM searchResult")
    fun deleteAll(): Int

}
