package com.cyvetec.storage.db.orm.dao;

import androidx.room.Dao;

import com.cyvetec.library.db.BaseDao;

/**
 * AB 实验方案表（ab_test）的 DAO
 */
@Dao
public interface AbTestSchemeDao extends BaseDao {
}
