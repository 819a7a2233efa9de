package com.cyvetec.library.libtopicdetail.bean

import com.google.gson.annotations.SerializedName
import com.dordero.asia.fareast.common.bean.User

/**
 * 专题详情参数
 */

data class TopicInfo(
    @SerializedName("comics_count")
    val comicsCount: Long = 0,
    @SerializedName("comments_count")
    val commentsCount: Long = 0,
    @SerializedName("continue_read_comic")
    var continueReadComic: ContinueReadComic? = ContinueReadComic(),
    @SerializedName("cover_image_url")
    val coverImageUrl: String = "",
    @SerializedName("cover_image_url_main_color")
    val coverImageUrlMainColor: String = "",
    @SerializedName("created_at")
    val createdAt: Long = 0,
    @SerializedName("description")
    val description: String = "",
    @SerializedName("fav_count")
    val favCount: Long = 0,
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("is_favourite")
    val isFavourite: Boolean = false,
    @SerializedName("is_free")
    val isFree: Boolean = false,
    @SerializedName("male_cover_image_url")
    val maleCoverImageUrl: String = "",
    @SerializedName("pending_reason_desc")
    val pendingReasonDesc: String = "",
    @SerializedName("popularity_value")
    val popularityValue: Long = 0,
    @SerializedName("related_authors")
    val relatedAuthors: List<User> = emptyList(),
    @SerializedName("status")
    val status: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("topic_pending_url")
    val topicPendingUrl: String = "",
    @SerializedName("update_day")
    val updateDay: String = "",
    @SerializedName("update_status")
    val updateStatus: String = "",
    @SerializedName("update_status_code")
    val updateStatusCode: Int = 0,
    @SerializedName("updated_at")
    val updatedAt: Long = 0,
    @SerializedName("user")
    val user: User = User()
)
