/*
 * One rank tab from JSON: type, title, update time and whether it is the default tab; a missing
 * rank_type or default_location reads as 0 or false.
 */
package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

data class RankTabBean(
    @SerializedName("rank_type")
    val rankType: Int = 0,
    @SerializedName("rank_title")
    val rankTitle: String?,
    @SerializedName("update_time")
    val updateTime: String?,
    @SerializedName("default_location")
    val defaultLocation: Boolean = false
) : BaseModel()
