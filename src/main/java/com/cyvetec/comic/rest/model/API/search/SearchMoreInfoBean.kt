package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName

/**
 * 下拉以及上拉需要的数据
 */
data class SearchMoreInfoBean(
        @SerializedName("has_before")
        var hasBefore: Boolean = false,
        @SerializedName("has_next")
        var hasNext: Boolean = false
)
