/*
 * Groups the hot label page: an optional title, daily-top, new-top and all-label entrances, and
 * the SearchHotLabel list, each read from its SerializedName key.
 */
package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

data class SearchHotLabelResponse(
    @SerializedName("title")
    var title: String?,
    @SerializedName("daily_top")
    var dailyTop: LabelEntrance? = null,
    @SerializedName("new_top")
    var newTop: LabelEntrance? = null,
    @SerializedName("labels")
    var labels: List<SearchHotLabel>? = null,
    @SerializedName("all_label")
    var allLabel: LabelEntrance? = null
) : BaseModel()
