/*
 * Header shown above a comic search list, filled by Gson, whose integer type picks how it is
 * shown.
 */
package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.rest.model.API.SearchBaseModel

/**
 * 搜索漫画列表标题
 */
data class SearchComicTip(
    @SerializedName("type")
    var type: Int = 0,

    @SerializedName("text")
    var text: String?,

    @SerializedName("sub_text")
    var subtext: String?,

    @SerializedName("icon")
    var iconUrl: String?
) : SearchBaseModel() {
    /**
     * type 2 means not found and type 1 means recommend, so any other value matches neither check.
     */
    fun isNotFound(): Boolean {
        return type == 2
    }

    fun isRecommend(): Boolean {
        return type == 1
    }
}
