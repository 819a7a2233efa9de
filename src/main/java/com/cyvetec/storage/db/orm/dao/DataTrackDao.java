package com.cyvetec.storage.db.orm.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cyvetec.library.db.BaseDao;
import com.cyvetec.storage.db.orm.entity.DataTrackEntity;

import java.util.List;

/**
 * 埋点数据表（data_track_entity）的 DAO
 */
@Dao
public interface DataTrackDao extends BaseDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDataTrack(List<DataTrackEntity> entityList);

    @Delete
    void clearAllTrackData(List<DataTrackEntity> entityList);

    @Query("select * from data_track_entity where eventId = :eventId and uploadTime > :uploadTimeFrom and uploadTime < :uploadTimeTo")
    List<DataTrackEntity> loadDataTrackFromWithKey(String eventId, long uploadTimeFrom, long uploadTimeTo);

    @Query("select * from data_track_entity where uploadTime > :uploadTimeFrom and uploadTime < :uploadTimeTo")
    List<DataTrackEntity> loadDataTrackFromWithoutKey(long uploadTimeFrom, long uploadTimeTo);
}
