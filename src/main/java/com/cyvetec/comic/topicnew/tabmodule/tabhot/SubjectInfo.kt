/*
 * Gson-mapped model with a comic name, two counts and a url, each read from the JSON key of the
 * same name.
 */
package com.cyvetec.comic.topicnew.tabmodule.tabhot

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

data class SubjectInfo(
    @SerializedName(value = "comicName")
    var comicName: String,

    @SerializedName(value = "collectingUserCnt")
    var collectingUserCnt: Long,

    @SerializedName(value = "cardCnt")
    var cardCnt: Long,

    @SerializedName(value = "url")
    var url: String
) : BaseModel()
