/*
 * Second-tier feedback choices under a title; the title and the option list may both be null.
 */
package com.cyvetec.community.bean.local

import com.google.gson.annotations.SerializedName

data class SocialFeedbackSubItem(
    @SerializedName("title") val title: String?,
    @SerializedName("options") val options: List<SocialFeedbackSubOption>?
)
