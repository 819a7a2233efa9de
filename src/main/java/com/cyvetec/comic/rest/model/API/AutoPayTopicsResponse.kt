package com.cyvetec.comic.rest.model.API

import com.cyvetec.comic.rest.model.Topic
import com.cyvetec.library.net.model.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * Answer of /v2/comicbuy/auto_pay/list: one page of series with auto-unlock on, and the cursor of
 * the next page.
 */
class AutoPayTopicsResponse(
    @SerializedName("since")
    var since: Long = 0,
    @SerializedName("topics")
    var topics: List<Topic>? = null
) : BaseModel()
