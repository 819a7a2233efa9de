package com.cyvetec.storage.db.orm.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.cyvetec.comic.rest.model.SmallIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * 小图标的本地记录：保存服务端下发的内容和用户是否关闭过
 */
@Entity(tableName = "small_icon")
public class SmallIconEntity {

    @PrimaryKey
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

    @ColumnInfo(name = "image_type")
    public int imageType;

    @ColumnInfo(name = "show_area")
    public List<Integer> showAreas;

    @ColumnInfo(name = "closed")
    public boolean closed;

    public SmallIconEntity() {
    }

    public SmallIconEntity(SmallIcon icon) {
        this.id = icon.getId();
        update(icon);
    }

    /**
     * 用服务端的新内容覆盖，关闭状态保持不变
     */
    public void update(SmallIcon icon) {
        this.targetId = icon.getTargetId();
        this.actionType = icon.getActionType();
        this.imageUrl = icon.getImageUrl();
        this.targetWebUrl = icon.getTargetWebUrl();
        this.imageType = icon.getImageType();
        int[] areas = icon.getShowAreas();
        if (areas == null) {
            this.showAreas = null;
        } else {
            this.showAreas = new ArrayList<>(areas.length);
            for (int area : areas) {
                this.showAreas.add(area);
            }
        }
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        this.closed = true;
    }
}
