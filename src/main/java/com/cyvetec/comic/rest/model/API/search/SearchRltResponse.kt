package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

/**
 * 搜索结果页（search/rlt）的回包：按顺序排好的结果项
 */
class SearchRltResponse : BaseModel() {

    @SerializedName("info")
    var info: List<SearchRltData>? = null
}
