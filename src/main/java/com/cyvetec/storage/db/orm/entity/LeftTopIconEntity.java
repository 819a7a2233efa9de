package com.cyvetec.storage.db.orm.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.cyvetec.comic.rest.model.LeftTopIcon;

/**
 * 左上角运营图标的本地记录，按 (id, area) 区分；计数用来决定是否还自动播放
 */
@Entity(tableName = "left_top_icon", primaryKeys = {"id", "area"})
public class LeftTopIconEntity {

    @ColumnInfo(name = "id")
    public long id;

    @ColumnInfo(name = "target_id")
    public long targetId;

    @ColumnInfo(name = "action_type")
    public int actionType;

    @ColumnInfo(name = "image_url")
    public String imageUrl;

    @ColumnInfo(name = "target_web_url")
    public String targetWebUrl;

    @ColumnInfo(name = "hybrid_url")
    public String hybridUrl;

    @ColumnInfo(name = "android_cycle_time")
    public long cycleTime;

    @ColumnInfo(name = "cold_boot_num")
    public int coldBootNum;

    @ColumnInfo(name = "user_click_num")
    public int userClickNum;

    @ColumnInfo(name = "counter_display")
    public int displayCounter;

    @ColumnInfo(name = "counter_click")
    public int clickCounter;

    @ColumnInfo(name = "area")
    public int area;

    public LeftTopIconEntity() {
    }

    public LeftTopIconEntity(LeftTopIcon icon) {
        this.id = icon.getId();
        this.area = icon.getArea();
        update(icon);
    }

    /**
     * 用服务端的新内容覆盖，展示和点击计数保持不变
     */
    public void update(LeftTopIcon icon) {
        this.targetId = icon.getTargetId();
        this.actionType = icon.getActionType();
        this.imageUrl = icon.getImageUrl();
        this.targetWebUrl = icon.getTargetWebUrl();
        this.hybridUrl = icon.getHybridUrl();
        this.cycleTime = icon.getCycleTime();
        this.coldBootNum = icon.getColdBootNum();
        this.userClickNum = icon.getUserClickNum();
    }
}
