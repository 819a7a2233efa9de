package com.cyvetec.comic.rest.model;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.net.model.BaseModel;

import java.util.List;

/**
 * 关注/取消关注专题的结果；关注时一并关注了的作者 id
 */
public class FavoriteTopicResponse extends BaseModel {

    @SerializedName("fav_authors")
    public List<Long> favAuthors;
}
