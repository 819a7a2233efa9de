package com.cyvetec.comic.rest.model.API.topic

import com.google.gson.annotations.SerializedName

/**
 * The icon of a pay badge; a dynamic one is an animated image.
 */
class IconImage {

    @SerializedName("url")
    var url: String? = null

    @SerializedName("is_dynamic")
    var isDynamic: Boolean = false
}
