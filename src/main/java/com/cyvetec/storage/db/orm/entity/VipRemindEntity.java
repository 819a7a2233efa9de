package com.cyvetec.storage.db.orm.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * VIP 文案的展示记录
 */
@Entity(tableName = "vip_remind_table")
public class VipRemindEntity {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public long id;

    @ColumnInfo(name = "banner_level")
    public long bannerLevel;

    @ColumnInfo(name = "topic_id")
    public long topicId;

    @ColumnInfo(name = "text_type")
    public int textType;

    @ColumnInfo(name = "show_times")
    public int showTimes;

    @ColumnInfo(name = "last_update_time")
    public long lastUpdateTime;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "click_time", defaultValue = "0")
    public Long clickTime;
}
