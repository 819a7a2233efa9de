package com.cyvetec.comic.rest.model.API;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.comic.rest.model.CategoryFilter;
import com.cyvetec.comic.rest.model.SearchCategory;
import com.cyvetec.comic.rest.model.Topic;
import com.cyvetec.library.net.model.BaseModel;

import java.util.List;

/**
 * 分类页的数据：分类标签、筛选项，以及当前分类下的一页专题
 */
public class SearchCategoryResponse extends BaseModel {

    @SerializedName("tags")
    private List<SearchCategory> searchCategory;

    @SerializedName("paying_rule_status")
    public List<CategoryFilter> payingRuleStatus;

    @SerializedName("update_status")
    public List<CategoryFilter> updateStatus;

    @SerializedName("topics")
    private List<Topic> topics;

    @SerializedName("since")
    private long since;

    @SerializedName("rank_type")
    private int rankType;

    @SerializedName("click_action_type")
    private String clickActionType;

    public List<SearchCategory> getSearchCategory() {
        return searchCategory;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public long getSince() {
        return since;
    }

    public int getRankType() {
        return rankType;
    }

    public String getClickActionType() {
        return clickActionType;
    }
}
