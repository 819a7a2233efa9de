package com.cyvetec.storage.db.orm.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cyvetec.library.db.BaseDao;
import com.cyvetec.storage.db.orm.entity.HomeTopBannerEntity;
import com.cyvetec.storage.db.orm.entity.LeftTopIconEntity;
import com.cyvetec.storage.db.orm.entity.SmallIconEntity;

/**
 * 运营入口（首页顶部 banner、左上角图标、小图标）的 DAO
 */
@Dao
public interface OperateEntranceDao extends BaseDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertHomeTopBanner(HomeTopBannerEntity... homeTopBannerEntities);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertHomeLeftTopIcon(LeftTopIconEntity... leftTopIconEntities);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSmallIcon(SmallIconEntity... smallIconEntities);

    @Query("SELECT * FROM home_top_banner WHERE id = :id")
    HomeTopBannerEntity queryHomeTopBanner(long id);

    @Query("SELECT * FROM left_top_icon WHERE id = :id AND area = :area")
    LeftTopIconEntity queryHomeLeftTopIcon(int area, long id);

    @Query("SELECT * FROM small_icon WHERE id = :id")
    SmallIconEntity querySmallIcon(long id);
}
