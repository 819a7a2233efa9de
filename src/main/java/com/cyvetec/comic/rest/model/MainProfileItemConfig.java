package com.cyvetec.comic.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 个人主页的一个条目配置（如游戏入口），以及它下面的业务配置（红点提醒）
 */
public class MainProfileItemConfig {

    @SerializedName("module_type")
    private int moduleType;

    @SerializedName("show_item")
    private boolean showItem;

    @SerializedName("business_config")
    private List<BusinessConfig> businessConfig;

    public int getModuleType() {
        return moduleType;
    }

    public boolean isShowItem() {
        return showItem;
    }

    public List<BusinessConfig> getBusinessConfig() {
        return businessConfig;
    }

    public static class BusinessConfig {

        @SerializedName("id")
        private int id;

        @SerializedName("show_red_point")
        private boolean showRedPoint;

        /**
         * 提醒类型：1、2 两种，各自记录点过的 id
         */
        @SerializedName("remind_type")
        private int remindType;

        /**
         * 点击后红点是否消失
         */
        @SerializedName("click_disappear")
        private boolean clickDisappear;

        public int getId() {
            return id;
        }

        public boolean isShowRedPoint() {
            return showRedPoint;
        }

        public int getRemindType() {
            return remindType;
        }

        public boolean isClickDisappear() {
            return clickDisappear;
        }
    }
}
