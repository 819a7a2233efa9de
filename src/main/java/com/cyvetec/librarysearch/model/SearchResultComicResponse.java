/*
 * Gson model of a comic search result page: hits, total count, since value, and page_source mapped
 * to pageSource.
 */
package com.cyvetec.librarysearch.model;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.comic.rest.model.SearchComic;
import com.cyvetec.library.net.model.BaseModel;

import java.util.List;

public class SearchResultComicResponse extends BaseModel {
    public List<SearchComic> hit;
    public long total;
    public int since;
    @SerializedName("page_source")
    public int pageSource;
}
