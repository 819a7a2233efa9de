package com.cyvetec.comic.rest.model;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.comic.business.find.recmd2.model.ActionViewModel;
import com.cyvetec.library.account.api.model.User;

/**
 * 搜索结果里的一部漫画
 */
public class SearchComic {

    @SerializedName("id")
    public long id;

    @SerializedName("title")
    public String title;

    @SerializedName("vertical_image_url")
    public String vertical_image_url;

    @SerializedName("user")
    public User user;

    @SerializedName("popularity")
    public long popularity;

    @SerializedName("category")
    public String[] category = new String[0];

    @SerializedName("action_type")
    public ActionViewModel actionType;

    /**
     * 在结果列表中的位置（从 1 开始），本地填写
     */
    private transient int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
