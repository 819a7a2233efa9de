/*
 * Holds one Gson-parsed feed entry whose type code goes with a nullable post or comic payload,
 * plus two mutable fields that Gson matches by their own names.
 */
package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

/**
 * Feed 流条目, 包含投稿(post)或特辑(comic)
 */
data class FeedBean(
    @SerializedName("type")
    val type: Int = 0,

    @SerializedName("post")
    val contributionPostBean: ContributionPostBean?,

    @SerializedName("comic")
    val feedComicBean: FeedComicBean?
                    ) : BaseModel() {

    var contentId: Long = 0

    var currentActionType: Int = 0

}
