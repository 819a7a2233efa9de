/*
 * Gson-mapped unread-update reminder; count, colorBeginAt and colorLength default to zero, while
 * text and iconImage may be null.
 */
package com.cyvetec.comic.rest.model.API.topic

import com.google.gson.annotations.SerializedName

data class UnreadUpdateReminder(
        @SerializedName("count")var count: Int = 0,
        @SerializedName("color_begin_at")var colorBeginAt: Int = 0,
        @SerializedName("color_length")var colorLength: Int = 0,
        @SerializedName("text")var text: String?,
        @SerializedName("icon_image")var iconImage: String?
)
