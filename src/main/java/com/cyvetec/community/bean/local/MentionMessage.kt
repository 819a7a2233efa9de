package com.cyvetec.community.bean.local

import com.google.gson.annotations.SerializedName

/**
 * 信息流里的“@我的”消息卡片；没有消息内容时无效
 */
class MentionMessage {

    @SerializedName("content")
    var content: String? = null

    val isInvalid: Boolean
        get() = content.isNullOrEmpty()
}
