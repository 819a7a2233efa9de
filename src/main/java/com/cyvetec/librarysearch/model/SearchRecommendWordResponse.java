/*
 * Gson model of recommended search words, each word's text read from the JSON key a.
 */
package com.cyvetec.librarysearch.model;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.net.model.BaseModel;

import java.util.List;

public class SearchRecommendWordResponse extends BaseModel {
    public List<SearchWord> info;

    public class SearchWord {
        @SerializedName("a")
        public String text;
    }
}
