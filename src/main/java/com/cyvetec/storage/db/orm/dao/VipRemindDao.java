package com.cyvetec.storage.db.orm.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cyvetec.library.db.BaseDao;
import com.cyvetec.storage.db.orm.entity.VipRemindEntity;

/**
 * VIP 文案记录表（vip_remind_table）的 DAO
 */
@Dao
public interface VipRemindDao extends BaseDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertVipRemindEntity(VipRemindEntity vipRemindEntity);

    @Query("SELECT * FROM vip_remind_table where topic_id=:topicId and banner_level=:bannerLevel and last_update_time=:lastUpdateTime and title=:title")
    VipRemindEntity loadVipReminds(long topicId, long lastUpdateTime, int bannerLevel, String title);
}
