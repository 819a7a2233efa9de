/*
 * Gson model of one open-screen page entry: its id, image, navigation action, and start and end
 * times.
 */
package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.navaction.model.ParcelableNavActionModel

data class OpenScreenPageConfig(
    @SerializedName("action_protocol") val actionProtocol: ParcelableNavActionModel?,
    @SerializedName("end_time") val endTime: Int,
    @SerializedName("id") val id: Int,
    @SerializedName("image_info") val imageInfo: ImageInfo?,
    @SerializedName("start_time") val startTime: Int
)
