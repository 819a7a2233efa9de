/*
 * Gson model of a topic inside ItemInfo. It maps cover_image_url to imageUrl and
 * cover_image_main_color to bgColor, and category is the only field without a default.
 */
package com.dordero.new_work_appointment.net.model

import com.google.gson.annotations.SerializedName

data class TopicInfo (
    @SerializedName("id")
    val id: Long = 0,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("cover_image_url")
    val imageUrl: String? = null,

    @SerializedName("cover_image_main_color")
    val bgColor: String? = null,

    @SerializedName("category")
    val category: List<String>
)
