/*
 * Maps an image's URL, type string and float width and height from JSON. Kotlin callers that omit
 * arguments get empty strings and a size of zero by zero.
 */
package com.cyvetec.comic.topicnew.tabmodule.tabhot

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

data class ImageConfig(
        @SerializedName("imageUrl")
        var imageUrl: String? = "",
        @SerializedName("height")
        var height: Float = 0F,
        @SerializedName("width")
        var width: Float = 0F,
        @SerializedName("type")
        var type: String? = ""
) : BaseModel()
