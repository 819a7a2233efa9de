/*
 * Gson-mapped feedback choice: a numeric code with optional display text.
 */
package com.cyvetec.community.bean.local

import com.google.gson.annotations.SerializedName

data class SocialFeedbackSubOption(
    @SerializedName("code")
    val code: Long,
    @SerializedName("text")
    val text: String?
)
