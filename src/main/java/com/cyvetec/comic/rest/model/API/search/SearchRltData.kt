package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName

/**
 * 搜索结果列表里的一项：type 是列表的 view type，data 是这一项的内容
 */
class SearchRltData {

    @SerializedName("type")
    var type: Int = 0

    @SerializedName("data")
    var data: Any? = null

    /**
     * 这一项展示用的数据
     */
    fun getCurrentData(): Any? = data
}
