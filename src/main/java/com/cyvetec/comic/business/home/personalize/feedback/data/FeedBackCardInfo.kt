package com.cyvetec.comic.business.home.personalize.feedback.data

import com.google.gson.annotations.SerializedName

/**
 * 卡片反馈信息信息
 */
data class FeedBackCardInfo(
    @SerializedName("card_type")
    val cardType: Long = 0,
    @SerializedName("card_id")
    val cardId: String? = null,
    @SerializedName("author_id")
    val authorId: Long? = null,
    @SerializedName("comic_id")
    val comicId: Long = 0,
    @SerializedName("card_title")
    val cardTitle: String? = null,
)
