/*
 * Gson-mapped VIP label text with background and font colors, each defaulting to an empty string.
 */
package com.cyvetec.comic.business.find.recmd2.model

import com.google.gson.annotations.SerializedName

data class VipLabel(
        @SerializedName("background_color")
        val backgroundColor: String? = "",

        @SerializedName("font_color")
        val fontColor: String? = "",

        @SerializedName("text")
        val text: String? = ""
)
