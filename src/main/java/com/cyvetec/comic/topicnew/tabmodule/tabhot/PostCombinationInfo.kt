/*
 * Carries a titled group of Label objects and KUniversalModel items with one
 * ParcelableNavActionModel action, each mapped by Gson from the JSON key of the same name. Only
 * title has a default, an empty string. The two lists and the action are nullable.
 */
package com.cyvetec.comic.topicnew.tabmodule.tabhot

import com.google.gson.annotations.SerializedName
import com.cyvetec.community.bean.local.Label
import com.cyvetec.community.consume.feed.model.KUniversalModel
import com.cyvetec.library.navaction.model.ParcelableNavActionModel
import com.cyvetec.library.net.model.BaseModel

data class PostCombinationInfo(
        @SerializedName("title")
        var title: String? = "",
        @SerializedName("labels")
        var labels: List<Label>?,
        @SerializedName("universalModels")
        var universalModels: List<KUniversalModel>?,
        @SerializedName("action")
        var action: ParcelableNavActionModel?
) : BaseModel()
