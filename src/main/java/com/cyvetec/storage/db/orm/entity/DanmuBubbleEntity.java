package com.cyvetec.storage.db.orm.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 弹幕气泡
 */
@Entity(tableName = "danmu_bubble")
public class DanmuBubbleEntity {

    @PrimaryKey
    @ColumnInfo(name = "_ID")
    public long id;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "image_url")
    public String imageUrl;

    @ColumnInfo(name = "bubble_type")
    public int bubbleType;

    @ColumnInfo(name = "bubble_order")
    public int bubbleOrder;

    @ColumnInfo(name = "bubble_status")
    public int bubbleStatus;

    @ColumnInfo(name = "bubble_privilege")
    public boolean bubblePrivilege;

    @ColumnInfo(name = "font_color")
    public String fontColor;

    @ColumnInfo(name = "invalid_text")
    public String invalidText;

    @ColumnInfo(name = "stretch_position")
    public int stretchPosition;

    @ColumnInfo(name = "image_width")
    public int imageWidth;

    @ColumnInfo(name = "image_height")
    public int imageHeight;

    @ColumnInfo(name = "no_privilege_type")
    public int noPrivilegeType;

    @ColumnInfo(name = "right_top_image")
    public String rightTopImage;
}
