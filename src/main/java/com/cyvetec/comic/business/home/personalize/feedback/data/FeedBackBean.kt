package com.cyvetec.comic.business.home.personalize.feedback.data

import com.google.gson.annotations.SerializedName

/**
 * 卡片反馈信息
 */
data class FeedBackBean(
    @SerializedName("card_info")
    val cardInfo: FeedBackCardInfo? = null,
    @SerializedName("negative_text")
    val feedBackList: MutableList<Any>? = null
)
