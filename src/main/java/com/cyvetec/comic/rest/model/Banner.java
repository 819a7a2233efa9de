package com.cyvetec.comic.rest.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.navaction.model.ParcelableNavActionModel;

/**
 * 运营位 banner：一个跳转动作加上图片尺寸、来源和活动信息
 */
public class Banner extends ParcelableNavActionModel {

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    @SerializedName("source_module")
    private String sourceModule;

    @SerializedName("tab_module_type")
    private String tabModuleType;

    @SerializedName("trigger_page")
    private String triggerPage;

    @SerializedName("activity_id")
    private String activityId;

    @SerializedName("target_type")
    private int targetType;

    public Banner() {
    }

    protected Banner(Parcel in) {
        super(in);
        width = in.readInt();
        height = in.readInt();
        sourceModule = in.readString();
        tabModuleType = in.readString();
        triggerPage = in.readString();
        activityId = in.readString();
        targetType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(sourceModule);
        dest.writeString(tabModuleType);
        dest.writeString(triggerPage);
        dest.writeString(activityId);
        dest.writeInt(targetType);
    }

    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel source) {
            return new Banner(source);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };

    public int getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getSourceModule() {
        return sourceModule;
    }

    public String getTabModuleType() {
        return tabModuleType;
    }

    public String getTriggerPage() {
        return triggerPage;
    }

    public String getActivityId() {
        return activityId;
    }

    public int getTargetType() {
        return targetType;
    }

    /**
     * 标签样式展示时的文字；普通 banner 没有
     */
    public String getLabelName() {
        return null;
    }

    /**
     * 标签样式展示时的图标地址；普通 banner 没有
     */
    public String getIconUrl() {
        return null;
    }

    /**
     * 标签样式展示时的本地图标；普通 banner 没有
     */
    public Integer getIconRes() {
        return null;
    }
}
