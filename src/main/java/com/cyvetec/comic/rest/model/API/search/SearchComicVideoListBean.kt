package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.rest.model.API.SearchBaseModel
import com.cyvetec.library.navaction.model.ParcelableNavActionModel

/**
 * <p>
 * 综合搜索-漫剧列表
 */
data class SearchComicVideoListBean(
    @SerializedName("total")
    var total: Int = 0,
    @SerializedName("hit")
    var hit: List<SearchRelativeComicVideoBean>? = null,
    @SerializedName("action_type")
    var actionType: ParcelableNavActionModel? = null
) : SearchBaseModel()
