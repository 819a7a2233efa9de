package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

/**
 * 评论点赞/点踩的结果：当前状态和最新点赞数
 */
class ComicCommentLikeDislikeResponse : BaseModel() {

    @SerializedName("fav_state")
    var favState: Int = 0

    @SerializedName("like_count")
    var likeCount: Int = 0
}
