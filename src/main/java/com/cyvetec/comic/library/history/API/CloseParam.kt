/*
 * Gson-mapped parameters carried in a pay activity's close_param field: page source, activity type
 * and id, and an optional ids string.
 */
package com.cyvetec.comic.library.history.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

data class CloseParam(
    @SerializedName("page_source")
    var pageSource: Int?,
    @SerializedName("activity_type")
    var activityType: Int = 0,
    @SerializedName("activity_id")
    var activityId: Long?,
    @SerializedName("ids")
    var ids: String? = null
) : BaseModel()
