/*
 * One feedback option with an integer code, display text, an iconFont string and an optional
 * nested second tier of choices.
 */
package com.cyvetec.community.bean.local

import com.google.gson.annotations.SerializedName

data class SocialFeedbackItem(
    @SerializedName("code") val code: Int,
    @SerializedName("text") val text: String?,
    @SerializedName("iconFont") val iconFont: String?,
    @SerializedName("secondTierOptions") val secondTierOptions: SocialFeedbackSubItem?
)
