package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

/**
 * 评论相关权限：是否可以发弹幕
 */
class CommentAuthResponse : BaseModel() {

    @SerializedName("danmu_send_privilege")
    var danmuSendPrivilege: Boolean = false
}
