package com.cyvetec.comic.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * 上一话/下一话按钮上的角标图片
 */
public class ComicRemindLabel {

    @SerializedName("previous_comic_remind_label")
    private String previousComicRemindLabel;

    @SerializedName("next_comic_remind_label")
    private String nextComicRemindLabel;

    public String getPreviousComicRemindLabel() {
        return previousComicRemindLabel;
    }

    public String getNextComicRemindLabel() {
        return nextComicRemindLabel;
    }
}
