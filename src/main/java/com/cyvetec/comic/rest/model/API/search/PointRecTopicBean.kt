/*
 * Search result holding a Gson-mapped total and an optional list of SearchTopicBean hits, null
 * when the key is absent.
 */
package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.rest.model.API.SearchBaseModel

data class PointRecTopicBean(
    @SerializedName("total")
    var total: Int = 0,
    @SerializedName("hit")
    var hit: MutableList<SearchTopicBean>? = null
) : SearchBaseModel()
