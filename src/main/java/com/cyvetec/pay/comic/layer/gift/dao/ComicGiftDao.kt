package com.cyvetec.pay.comic.layer.gift.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.cyvetec.library.db.BaseDao

/**
 * 付费大礼包表（pay_comic_gift_table）的 DAO
 */
@Dao
interface ComicGiftDao : BaseDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertComicGiftDao(comicGiftEntity: ComicGiftEntity)

    @Update
    fun updateComicGiftDao(comicGiftEntity: ComicGiftEntity)

    @Query("SELECT * FROM pay_comic_gift_table where activity_id=:activityId")
    fun loadComicGiftEntity(activityId: String?): ComicGiftEntity?
}
