/*
 * Gson model wrapping an integer type with an optional video reminder and an optional pay
 * activity, both null by default.
 */
package com.cyvetec.comic.library.history.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

data class OperationRemindResponse(
    @SerializedName("type")
    var type: Int = 0,
    @SerializedName("video_info")
    var videoInfo: ComicVideoRemindResponse? = null,
    @SerializedName("activity")
    var payActivity: PayActivityResponse? = null
) : BaseModel()
