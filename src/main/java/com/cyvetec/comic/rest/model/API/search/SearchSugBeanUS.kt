package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

/**
 * POJO of search sug Model
 */
class SearchSugBeanUS(
        @SerializedName("authors") var authors: Array<SearchSugAuthorBeanUS>?,
        @SerializedName("topics") var topics: Array<SearchSugTopicBeanUS>?)
    : BaseModel()
