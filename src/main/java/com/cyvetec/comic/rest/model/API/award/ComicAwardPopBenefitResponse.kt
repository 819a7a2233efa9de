/*
 * Holds a comic count, an activate-day value and a welfare type code for a pop-up benefit; each
 * defaults to 0.
 */
package com.cyvetec.comic.rest.model.API.award

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

data class ComicAwardPopBenefitResponse(
    @SerializedName("comic_count") val comicCount: Int = 0,
    @SerializedName("activate_day") val activateDay: Int = 0,
    @SerializedName("welfare_type") val welfareType: Int = 0
) : BaseModel()
