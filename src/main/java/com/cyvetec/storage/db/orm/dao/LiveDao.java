package com.cyvetec.storage.db.orm.dao;

import androidx.room.Dao;

import com.cyvetec.library.db.BaseDao;

/**
 * 直播记录表（kk_live_record）的 DAO
 */
@Dao
public interface LiveDao extends BaseDao {
}
