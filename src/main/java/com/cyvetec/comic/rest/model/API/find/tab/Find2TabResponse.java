package com.cyvetec.comic.rest.model.API.find.tab;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * GET /v1/ironman/discovery_v2/tab_list
 */
public class Find2TabResponse extends FindTabResponse {

    @SerializedName("tabs")
    private List<FindTab2> tabs;

    @Override
    protected List<FindTab2> tabs() {
        return tabs;
    }
}
