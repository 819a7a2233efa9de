/*
 * Gson model of a season's buy button: label and colors, an optional discount label with its
 * colors, and a status that BriefCatalogUtil treats as purchased when 0.
 */
package com.cyvetec.comic.briefcatalog

import com.google.gson.annotations.SerializedName

data class BuyButton(
    @SerializedName("text")
    val text: String?,
    @SerializedName("text_color")
    val textColor: String,
    @SerializedName("background_color")
    val backgroundColor: String,
    @SerializedName("status")
    val status: Int,
    @SerializedName("discount_text")
    val discountText: String?,
    @SerializedName("discount_text_color")
    val discountTextColor: String?,
    @SerializedName("discount_background_color")
    val discountBackgroundColor: String?
)
