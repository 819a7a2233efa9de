/*
 * Gson maps one search suggestion into this bean.
 */
package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

/**
 * title and tagName are nullable. type and sugType are non-null Ints that default to 0.
 */
class SearchSugBean(
        @SerializedName("title") var title: String?,
        @SerializedName("tag_name") var tagName: String?,
        @SerializedName("type") var type: Int = 0,
        @SerializedName("sug_type") var sugType: Int = 0)
    : BaseModel()
