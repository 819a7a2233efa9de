package com.cyvetec.comic.rest.model.API.find.tab;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * tab_list 接口下发的发现页 Tab，type 为 find / category / h5
 */
public class FindTab2 extends MixTab {

    public static final String TYPE_FIND = "find";
    public static final String TYPE_CATEGORY = "category";
    public static final String TYPE_H5 = "h5";

    @SerializedName("type")
    private String type;

    public String getType() {
        return type;
    }

    @Override
    public boolean isFind() {
        return TYPE_FIND.equals(type);
    }

    @Override
    public boolean isCategory() {
        return TYPE_CATEGORY.equals(type);
    }

    @Override
    public boolean isH5() {
        return TYPE_H5.equals(type) && !TextUtils.isEmpty(getH5Url());
    }
}
