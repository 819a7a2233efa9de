package com.cyvetec.comic.rest.model.API;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.comic.rest.model.HotWord;
import com.cyvetec.library.net.model.BaseModel;

import java.util.List;

/**
 * 搜索热词的一页；since 为 -1 表示没有更多
 */
public class HotWordsResponse extends BaseModel {

    @SerializedName("guide_text")
    private String guideText;

    @SerializedName("hot_words")
    private List<HotWord> hotWords;

    @SerializedName("since")
    private long since;

    public String getGuideText() {
        return guideText;
    }

    public List<HotWord> getHotWords() {
        return hotWords;
    }

    public long getSince() {
        return since;
    }
}
