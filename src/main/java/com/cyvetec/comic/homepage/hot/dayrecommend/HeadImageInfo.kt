/*
 * Gson model for one image entry: a display type, width, height and two URL fields, each nullable
 * with zero or empty defaults.
 */
package com.cyvetec.comic.homepage.hot.dayrecommend

import com.google.gson.annotations.SerializedName

data class HeadImageInfo(
    @SerializedName("show_type")
    var type: Int? = 0,
    @SerializedName("width")
    var width: Int? = 0,
    @SerializedName("height") var height: Int? = 0,
    @SerializedName("url")
    var url: String? = "",
    @SerializedName("image_url")
    var imageUrl: String? = ""
)
