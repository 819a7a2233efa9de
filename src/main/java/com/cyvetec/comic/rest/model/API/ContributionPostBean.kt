/*
 * Pairs a post's detail model with its recommendation data, and Gson may leave either field null.
 */
package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.community.consume.feed.model.KUniversalModel
import com.cyvetec.library.net.model.BaseModel

data class ContributionPostBean(
    @SerializedName("detail") val postDetail: KUniversalModel?,
    @SerializedName("recommend") val recommend: PostRecommendBean?
) : BaseModel()
