package com.cyvetec.comic.rest.model.API.find.tab;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * GET /v1/ironman/discovery_v2/tab_list_v2
 */
public class EnjoyComicResponse extends FindTabResponse {

    @SerializedName("tabs")
    private List<FindTab3> tabs;

    @Override
    protected List<FindTab3> tabs() {
        return tabs;
    }
}
