package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.rest.model.API.SearchBaseModel
import com.cyvetec.library.navaction.model.ParcelableNavActionModel

/**
 * 漫画的数据结构
 */
data class SearchSixTopicBean(
        @SerializedName("total") var total: Int = 0,
        @SerializedName("hit") var hit: List<SearchItemTopicHit>? = null,
        @SerializedName("action_type") var actionType: ParcelableNavActionModel? = null
) : SearchBaseModel()
