package com.cyvetec.storage.db.orm.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 直播间的本地记录：送花数、分享数、是否领过预约奖励
 */
@Entity(tableName = "kk_live_record")
public class LiveRecordEntity {

    @PrimaryKey
    @ColumnInfo(name = "id")
    public long id;

    @ColumnInfo(name = "uid")
    public long uid;

    @ColumnInfo(name = "flower_count")
    public int flowerCount;

    @ColumnInfo(name = "sharedCount")
    public int sharedCount;

    @ColumnInfo(name = "got_pre_order_award")
    public boolean gotPreOrderAward;
}
