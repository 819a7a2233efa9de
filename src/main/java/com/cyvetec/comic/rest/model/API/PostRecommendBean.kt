/*
 * Gson model that wraps the recommendation reasons read from the JSON key reason_list; the list
 * may be null.
 */
package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.rest.model.recommend.RecommendReason
import com.cyvetec.library.net.model.BaseModel

data class PostRecommendBean constructor(
        @SerializedName("reason_list")
        var reasonList: List<RecommendReason>?
)
    : BaseModel()
