package com.cyvetec.comic.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * 分类页的一个一级分类（标签）
 */
public class SearchCategory {

    @SerializedName("tag_id")
    private int id;

    @SerializedName("title")
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
