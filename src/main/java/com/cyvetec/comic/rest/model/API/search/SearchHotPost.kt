package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

/**
 * 热议新帖
 */
data class SearchHotPost(
    @SerializedName("rec_title")
    var recTitle: String?, //标题

    @SerializedName("like_counts")
    var likeCounts: Long,//被赞数

    ) : BaseModel()
