/*
 * Gson model of one module: id, type number, title, child items and an optional more button,
 * extending BaseModel.
 */
package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

class ModuleBean constructor(
        @SerializedName("id") val id: Long = 0,
        @SerializedName("module_type") val moduleType: Int = 0,
        @SerializedName("module_title") val moduleTitle: String?,
        @SerializedName("children") val childrenList: List<ChildrenBean>?,
        @SerializedName("more_button") val moreButton: MoreButton?


) : BaseModel() {
    /**
     * These mutable properties have no SerializedName annotation and sit beside the parsed module
     * data.
     */
    var curRankPosition: Int = 0
    var currentActionType: Int = 0
    var contentId = "无"//用于记录展示内容ID
    var contentName = "无"//用于记录展示内容名称

}
