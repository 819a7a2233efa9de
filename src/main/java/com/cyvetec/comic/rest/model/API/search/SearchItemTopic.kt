package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.rest.model.API.SearchBaseModel

/**
 * 搜索的时候返回的topic数据结构
 */
data class SearchItemTopic(
    @SerializedName("total")
    var total: Int = 0,
    @SerializedName("title")
    var title: String?,
    @SerializedName("hit")
    var hit: List<SearchItemTopicHit>?
) : SearchBaseModel()
