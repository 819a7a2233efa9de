/*
 * Gson model that pairs a Topic with its label, title, navigation action, and favourite and like
 * counts.
 */
package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.rest.model.Topic
import com.cyvetec.library.navaction.model.ParcelableNavActionModel

data class LabelTopic(
        @SerializedName("label") var label: String? ,
        @SerializedName("title") var title: String? ,
        @SerializedName("topic") var topic: Topic?,
        @SerializedName("action_type") var actionType: ParcelableNavActionModel?,
        @SerializedName("favourite_count") var favouriteCount: String?,
        @SerializedName("like_count") var likeCount: String?
)
