/*
 * Holds separate video size limits for android and iOS, mapped by Gson; both default to 0.
 */
package com.cyvetec.community.bean.local

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

data class VideoMaxSizeBean(
    @SerializedName("android") var android: Int = 0,
    @SerializedName("iOS") var iOS: Int = 0
) : BaseModel()
