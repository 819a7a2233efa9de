package com.cyvetec.comic.rest.model.API.find.tab;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * tab_list_v2 接口下发的 Tab（新架构），type 为内容类型编号，style 为展示样式
 */
public class FindTab3 extends MixTab {

    public static final int TYPE_FIND = 1;
    public static final int TYPE_CATEGORY = 2;
    public static final int TYPE_H5 = 3;

    @SerializedName("type")
    private int type;

    @SerializedName("style")
    private int style;

    public int getType() {
        return type;
    }

    public int getStyle() {
        return style;
    }

    @Override
    public boolean isFind() {
        return type == TYPE_FIND;
    }

    @Override
    public boolean isCategory() {
        return type == TYPE_CATEGORY;
    }

    @Override
    public boolean isH5() {
        return type == TYPE_H5 && !TextUtils.isEmpty(getH5Url());
    }
}
