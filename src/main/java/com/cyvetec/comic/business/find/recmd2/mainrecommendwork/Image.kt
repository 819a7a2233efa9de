/*
 * Gson model for an image entry: an integer type and an optional URL.
 */
package com.cyvetec.comic.business.find.recmd2.mainrecommendwork

import com.google.gson.annotations.SerializedName

data class Image(
        @SerializedName("type") val type: Int,
        @SerializedName("url") val url: String?
)
