package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

/**
 * 用户能否发评论：账号绑定状态与实名认证状态，由评论输入处据此提示
 */
class CanCommentResponse : BaseModel() {

    @SerializedName("bind_status")
    var bindStatus: Int = 0

    @SerializedName("verify_status")
    var verifyStatus: Int = 0
}
