package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.navaction.model.ParcelableNavActionModel

/**
 * <p>
 *  综合搜索-漫剧数据模型
 */
data class SearchComicVideoBean(
    @SerializedName("id")
    var id: Long = 0L,
    @SerializedName("title")
    var title: String = "",
    @SerializedName("image")
    var image: String = "",
    @SerializedName("play_time")
    var playTime: String = "",
    @SerializedName("continue_read")
    var continueRead: Boolean = false,
    @SerializedName("has_read")
    var hasRead: Boolean = false,
    @SerializedName("action_type")
    var actionType: ParcelableNavActionModel? = null,
    /** 标签 */
    @SerializedName("label_detail")
    var labelDetail: LabelDetail? = null
)
