package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

/**
 * 搜索结果里各个模块的公共部分：模块名（node_name），用作列表项的埋点标签
 */
open class SearchBaseModel : BaseModel() {

    @SerializedName("node_name")
    var nodeName: String? = null
}
