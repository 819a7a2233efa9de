package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.navaction.model.ParcelableNavActionModel
import com.cyvetec.library.net.model.BaseModel

/**
 * 搜索里的标签入口数据
 */
data class LabelEntrance(
        @SerializedName("title")
        var title: String?,
        @SerializedName("action_type")
        var action: ParcelableNavActionModel? = null
): BaseModel()
