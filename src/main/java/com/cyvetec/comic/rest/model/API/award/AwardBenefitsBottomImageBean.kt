/*
 * Describes the bottom image by URL, size and type code, and reports whether that code marks it as
 * dynamic.
 */
package com.cyvetec.comic.rest.model.API.award

import com.google.gson.annotations.SerializedName

data class AwardBenefitsBottomImageBean(
    @SerializedName("url") var url: String? = null,
    @SerializedName("width") var width: Int? = null,
    @SerializedName("height") var height: Int? = null,
    @SerializedName("image_type") var image_type: Int? = null
) {
    fun isDynamicImage(): Boolean {
        // A null type is never dynamic, and returning here keeps the !! reads below from throwing.
        if (image_type == null) return false
        return image_type!! == 1 || image_type!! == 3
    }
}
