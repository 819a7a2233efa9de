/*
 * One like-count entry: the type and id of the target, its count, and display text; every field
 * may be null.
 */
package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName

data class LikeItem
(
        @SerializedName("target_type") var targetType: Int?,
        @SerializedName("target_id") var targetId: Long?,
        @SerializedName("count") var count: Long? ,
        @SerializedName("count_text") var countText: String?
)
