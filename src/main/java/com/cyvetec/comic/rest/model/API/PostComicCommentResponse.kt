package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.comment.model.MediaComment
import com.cyvetec.library.net.model.BaseModel

/**
 * 发表评论/回复的结果：服务端生成的那条评论
 */
class PostComicCommentResponse : BaseModel() {

    @SerializedName("comment")
    var comment: MediaComment? = null
}
