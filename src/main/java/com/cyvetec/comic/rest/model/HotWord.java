package com.cyvetec.comic.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * 一个搜索热词
 */
public class HotWord {

    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }
}
