package com.cyvetec.community.ugc.grouppost.feed;

import com.google.gson.annotations.SerializedName;

/**
 * 信息流里的一张专题卡片
 */
public class FeedComicTopicModel {

    @SerializedName("topicId")
    private long topicId;

    @SerializedName("topicTitle")
    private String topicTitle;

    public long getTopicId() {
        return topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }
}
