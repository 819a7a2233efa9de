package com.cyvetec.comic.rest.model.API;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.comic.rest.model.MainProfileItemConfig;
import com.cyvetec.library.net.model.BaseModel;

import java.util.List;

/**
 * 个人主页的条目配置
 */
public class MainProfileBusinessResponse extends BaseModel {

    @SerializedName("item_configs")
    private List<MainProfileItemConfig> profileItemConfigs;

    public List<MainProfileItemConfig> getProfileItemConfigs() {
        return profileItemConfigs;
    }
}
