package com.cyvetec.storage.db.orm;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cyvetec.library.db.BaseDao;

/**
 * 文件上传历史表（file_upload_history）的 DAO
 */
@Dao
public interface FileUploadHistoryDao extends BaseDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUploadHistory(FileUploadHistory... histories);

    @Query("SELECT * FROM file_upload_history WHERE `local_key` = :key")
    FileUploadHistory queryUploadHistory(String key);

    @Query("SELECT * FROM file_upload_history")
    FileUploadHistory[] queryAll();
}
