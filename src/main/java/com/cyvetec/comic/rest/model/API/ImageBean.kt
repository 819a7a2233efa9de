/*
 * Gson-mapped image record whose size defaults to zero and whose type may be null.
 */
package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

class ImageBean(
    @SerializedName("url")
    val url: String? = "",
    @SerializedName("type")
    val type: Int?,
    @SerializedName("width")
    val width: Float = 0F,
    @SerializedName("height")
    val height: Float = 0F
) : BaseModel() {

    /**
     * A null type matches neither value, giving false.
     */
    fun isDynamicImage(): Boolean {
        return type == 1 || type == 3
    }
}
