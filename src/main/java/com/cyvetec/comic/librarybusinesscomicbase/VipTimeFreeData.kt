package com.cyvetec.comic.librarybusinesscomicbase

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.base.proguard.IKeepWholeClass

/**
 *  限时免费实体
 */
data class VipTimeFreeData(
    @SerializedName("time_free_type")
    val freeType: Int?,// 限免类型
    @SerializedName("activity_start_time")
    val startTime: Long?,// 免费开始时间
    @SerializedName("activity_end_time")
    val endTime: Long?,// 免费结束时间
    @SerializedName("comic_id")
    val comicId: Long?, // 漫画ID
    @SerializedName("time_free_count")
    val freeCount: Int?,// 限免生效话数
    @SerializedName("current_time")
    val currentTime: Long?// 当前时间
) : IKeepWholeClass
