/*
 * Carries a gender, a label type, a nullable topic list and a comic id, each mapped to a
 * snake_case JSON key.
 */
package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

data class ValidGenderResponse(
    @SerializedName("gender") var gender: Int = 3,
    @SerializedName("label_type") var labelType: Int = 0,
    @SerializedName("topic_list") var topicList: List<LabelTopic>?,
    @SerializedName("comic_id") var comicId: Long = 0
) : BaseModel()
