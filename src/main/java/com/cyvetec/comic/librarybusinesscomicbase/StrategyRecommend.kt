/*
 * Holds nullable Gson-mapped text, background image address and font colour, read through
 * LabelDetail's strategy getters.
 */
package com.cyvetec.comic.librarybusinesscomicbase

import com.google.gson.annotations.SerializedName

data class StrategyRecommend(
    @SerializedName("text") val text: String?= null,
    @SerializedName("background_image") val bgUrl: String?= null,
    @SerializedName("font_color") val fontColor: String?= null
)
