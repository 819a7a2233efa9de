/*
 * Gson model for one main recommended-work card; MainRecommendWorkVH.bind reads it to fill the
 * texts, size and load the image, and run the click action.
 */
package com.cyvetec.comic.business.find.recmd2.mainrecommendwork

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.business.find.recmd2.model.ActionViewModel

data class MainRecommendWorkResponse(
        @SerializedName("id") val moduleId: Long,
        @SerializedName("title") val title: String?,
        @SerializedName("image") val image: Image?,
        @SerializedName("button_text") val buttonText: String?,
        @SerializedName("subtitle") val subtitle: String?,
        @SerializedName("aspect") val aspect: Float,
        @SerializedName("action_type") val actionViewModel: ActionViewModel?,
        @SerializedName("position") val position: Int
)
