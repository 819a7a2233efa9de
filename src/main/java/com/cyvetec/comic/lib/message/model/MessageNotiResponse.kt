package com.cyvetec.comic.lib.message.model

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

/**
 * 通知列表的一页：since 是下一页的游标（-1 表示没有更多），max_since 是最新一条的游标
 */
class MessageNotiResponse : BaseModel() {

    @SerializedName("since")
    var since: Long = 0

    @SerializedName("max_since")
    var max_since: Long = 0

    @SerializedName("messages")
    var messages: List<MessageNoti>? = null
}
