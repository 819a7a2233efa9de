package com.cyvetec.comic.rest.model.API.topicnew

import com.google.gson.annotations.SerializedName

/**
 * Market
 */
data class Market(
    /*
     * 营销类型详情
     */
    @SerializedName("type")
    var type: Int = 0,

    @SerializedName("text")
    var text: String? = null
)
