package com.cyvetec.comic.rest.model.API.topicnew;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.community.bean.local.ContinueReadComic;

/**
 * 目录接口里的专题信息
 */
public class TopicInfo {

    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("is_free")
    private boolean free;

    /**
     * 专题状态，如 "pending"（待审核）
     */
    @SerializedName("status")
    private String status;

    @SerializedName("continue_read_comic")
    private ContinueReadComic continueReadComic;

    @SerializedName("update_day")
    private String updateDay;

    @SerializedName("comics_count")
    private int comicsCount;

    @SerializedName("is_shelf")
    private boolean shelf;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFree() {
        return free;
    }

    public String getStatus() {
        return status;
    }

    public ContinueReadComic getContinueReadComic() {
        return continueReadComic;
    }

    public String getUpdateDay() {
        return updateDay;
    }

    public int getComicsCount() {
        return comicsCount;
    }

    public boolean isShelf() {
        return shelf;
    }
}
