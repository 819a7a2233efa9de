/*
 * Carries a titled list of SearchHotWord entries with a since value; list may be null, so callers
 * check it before use.
 */
package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

data class SearchHotWordResponse(
    @SerializedName("since")
    var since: Int = 0,

    @SerializedName("title")
    var title: String?,

    @SerializedName("list")
    var list: List<SearchHotWord>? = null
) : BaseModel()
