package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

/**
 * 阅读记录同步的结果
 */
class SyncDataResponse : BaseModel() {

    @SerializedName("success")
    var isSuccess: Boolean = false
}
