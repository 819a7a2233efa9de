/*
 * Groups a nullable top and bottom image with optional x and y offsets read from the JSON keys
 * "xoffset" and "yoffset".
 */
package com.cyvetec.comic.rest.model.API.award

import com.google.gson.annotations.SerializedName

data class AwardBenefitsBackgroundImage(
    @SerializedName("top") var top: AwardBenefitsTopImageBean? = null,
    @SerializedName("bottom") var bottom: AwardBenefitsBottomImageBean? = null,
    @SerializedName("xoffset") var x_offset: Int? = null,
    @SerializedName("yoffset") var y_offset: Int? = null
)
