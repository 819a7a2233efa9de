package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.business.find.recmd2.model.ActionViewModel
import com.cyvetec.library.net.model.BaseModel

/**
 * Banner数据
 */
data class BannerData (

    //对应的ID
    @SerializedName("operation_id")
    var operationId :Long = 0,

    //Banner的样式
    @SerializedName("image_type")
    var imageType :Int = 0,

    //banner图地址
    @SerializedName("banner_url")
    val bannerUrl :String? = null,

    //跳转类型
    @SerializedName("action_type")
    val actionType : ActionViewModel? = null

): BaseModel(){

    /**
     * 位置
     */
    @Expose(serialize = false, deserialize = false)
    var pos = 0
}
