/*
 * Gson maps the title, sub_title and image JSON keys onto this immutable honour description.
 */
package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName

data class RewardHonourDesc(
        @SerializedName("title") val title: String = "",
        @SerializedName("sub_title") val subTitle: String = "",
        @SerializedName("image") val image: ImageBean?
)
