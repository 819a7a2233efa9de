package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

/**
 * Search Topic POJO Model
 */
class SearchSugTopicBeanUS(
        @SerializedName("id") var topicID: Long?,
        @SerializedName("title") var title: String?,
        @SerializedName("popularity") var popularity: Int?,
        @SerializedName("category") var category: Array<String>?,
        @SerializedName("cover_image_url") var coverImageUrl: String?,
        @SerializedName("vertical_image_url") var verticalImageUrl: String?,
        @SerializedName("user") var user: SearchSugAuthorBeanUS?
) : BaseModel()
