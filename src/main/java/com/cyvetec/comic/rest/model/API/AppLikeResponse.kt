package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

/**
 * 点赞/取消点赞的结果：当前是否已赞和最新点赞数
 */
class AppLikeResponse : BaseModel() {

    @SerializedName("is_liked")
    var isLike: Boolean = false

    @SerializedName("likes_count")
    var likeCounts: Int = 0
}
