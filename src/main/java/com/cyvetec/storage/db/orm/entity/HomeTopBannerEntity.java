package com.cyvetec.storage.db.orm.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.cyvetec.comic.rest.model.HomeTopBanner;

/**
 * 首页顶部 banner 的本地记录：保存服务端下发的内容和用户是否关闭过
 */
@Entity(tableName = "home_top_banner")
public class HomeTopBannerEntity {

    @PrimaryKey
    @ColumnInfo(name = "id")
    public long id;

    @ColumnInfo(name = "background_color")
    public String backgroundColor;

    @ColumnInfo(name = "action_type")
    public int actionType;

    @ColumnInfo(name = "image_url")
    public String imageUrl;

    @ColumnInfo(name = "target_web_url")
    public String targetWebUrl;

    @ColumnInfo(name = "target_id")
    public long targetId;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "closed")
    public boolean closed;

    public HomeTopBannerEntity() {
    }

    public HomeTopBannerEntity(HomeTopBanner banner) {
        this.id = banner.getId();
        update(banner);
    }

    /**
     * 用服务端的新内容覆盖，关闭状态保持不变
     */
    public void update(HomeTopBanner banner) {
        this.backgroundColor = banner.getBackgroundColor();
        this.actionType = banner.getActionType();
        this.imageUrl = banner.getImageUrl();
        this.targetWebUrl = banner.getTargetWebUrl();
        this.targetId = banner.getTargetId();
        this.title = banner.activityName();
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        this.closed = true;
    }
}
