/*
 * Holds one related video item shown in search, with title, subtitle, cover link, action and label
 * detail.
 */
package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.navaction.model.ParcelableNavActionModel

/**
 * Unlike its sibling beans, this class extends no base model; its strings default to empty and its
 * objects to null.
 */
data class SearchRelativeComicVideoBean(
    @SerializedName("title")
    var title: String = "",
    @SerializedName("sub_title")
    var subtitle: String = "",
    @SerializedName("cover_url")
    var coverUrl: String = "",
    @SerializedName("action_type")
    var actionType: ParcelableNavActionModel? = null, // 跳转链接
    @SerializedName("label_detail")
    var labelDetail: LabelDetail? = null
)
