package com.cyvetec.storage.db.orm.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.cyvetec.library.db.BaseDao;
import com.cyvetec.storage.db.orm.entity.RecentLabelDetail;

import java.util.List;

/**
 * 最近搜索标签表（label_table）的 DAO
 */
@Dao
public interface RecentLabelDao extends BaseDao {

    @Insert
    long insertLabel(RecentLabelDetail recentLabelDetail);

    @Delete
    int deleteLabel(RecentLabelDetail recentLabelDetail);

    @Update
    int updateLabel(RecentLabelDetail recentLabelDetail);

    @Query("select * from label_table order by search_time DESC")
    List<RecentLabelDetail> loadAllLabel();

    @Query("select * from label_table order by search_time limit 1 ")
    RecentLabelDetail loadOldestLabel();
}
