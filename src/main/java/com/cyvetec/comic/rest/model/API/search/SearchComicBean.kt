package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.navaction.model.ParcelableNavActionModel

/**
 * 搜索结果中的漫画
 */
data class SearchComicBean(
    @SerializedName("id")
    var id: Long = 0L,

    @SerializedName("title")
    var title: String = "",

    @SerializedName("cover_image_url")
    var coverImageUrl: String = "",

    @SerializedName("likes_count")
    var likeCount: String = "",

    @SerializedName("continue_read")
    var continueRead: Boolean = false,

    @SerializedName("has_read")
    var hasRead: Boolean = false,

    @SerializedName("action_type")
    var actionType: ParcelableNavActionModel? = null
)
