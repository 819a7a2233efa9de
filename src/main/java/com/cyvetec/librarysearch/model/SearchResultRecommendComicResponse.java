/*
 * Recommended comics returned for a search, with a since value, on the shared search base model.
 */
package com.cyvetec.librarysearch.model;

import com.cyvetec.comic.rest.model.API.SearchBaseModel;
import com.cyvetec.comic.rest.model.SearchComic;

import java.util.List;

public class SearchResultRecommendComicResponse extends SearchBaseModel {
    public List<SearchComic> hit;
    public int since;
}
