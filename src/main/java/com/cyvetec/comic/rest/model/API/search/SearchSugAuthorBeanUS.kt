package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

/**
 * POJO of Search Author Bean
 */
class SearchSugAuthorBeanUS(
        @SerializedName("id") var authorID: Int?,
        @SerializedName("nickname") var nickname: String?,
        @SerializedName("avator") var avator: String?)
    : BaseModel()
