package com.cyvetec.community.bean.local

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.base.proguard.IKeepWholeClass
import com.cyvetec.library.navaction.model.ParcelableNavActionModel
import kotlinx.parcelize.Parcelize

/**
 * 专辑对应集合的话题
 *
 * @param topicId    话题ID
 * @param topicName  话题名称
 * @param topicCover 话题头图
 * @param action     跳转
 */
@Parcelize
data class ComicVideoTopic constructor(
    @SerializedName("topicId")
    var topicId: Long = 0,
    @SerializedName("topicName")
    var topicName: String? = null,
    @SerializedName("topicCover")
    var topicCover: String? = null,
    @SerializedName("action")
    var action: ParcelableNavActionModel? = null) : Parcelable, IKeepWholeClass
