package com.cyvetec.comic.rest.model.API;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.comic.rest.model.Topic;
import com.cyvetec.library.net.model.BaseModel;

import java.util.Collections;
import java.util.List;

/**
 * 排行榜的一页专题
 */
public class RankListResponse extends BaseModel {

    @SerializedName("topics")
    private List<Topic> topics;

    /**
     * Never null: a page without topics gives an empty list.
     */
    public List<Topic> getTopics() {
        return topics == null ? Collections.<Topic>emptyList() : topics;
    }
}
