/*
 * Filter parameters for a category query, mapped by Gson. targetId is serialized as tag_id, and
 * each of the three status fields defaults to 1.
 */
package com.cyvetec.comic.category

import com.google.gson.annotations.SerializedName

data class CategoryFilterParamBean(
    @SerializedName("tag_id")
    val targetId: Int = 0,
    @SerializedName("pay_status")
    val payStatus: Int = 1,
    @SerializedName("update_status")
    val updateStatus: Int = 1,
    @SerializedName("sort")
    val sort: Int = 1
)
