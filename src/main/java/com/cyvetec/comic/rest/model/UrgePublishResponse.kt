package com.cyvetec.comic.rest.model

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

/**
 * 催更
 */
data class UrgePublishResponse(
        @SerializedName("is_show")
        var isShow: Boolean = false)
    :BaseModel()
