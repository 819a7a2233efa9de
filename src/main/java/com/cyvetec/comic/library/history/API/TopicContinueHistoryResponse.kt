/*
 * Gson model holding a nullable, mutable list of TopicRecord entries, null by default.
 */
package com.cyvetec.comic.library.history.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

data class TopicContinueHistoryResponse(
    @SerializedName("continue_read_list")
    var dataList: MutableList<TopicRecord>? = null
) : BaseModel()
