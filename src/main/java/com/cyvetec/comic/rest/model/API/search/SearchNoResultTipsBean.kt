/*
 * Holds an icon and text pair parsed from JSON, typed as a SearchBaseModel search item.
 */
package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.rest.model.API.SearchBaseModel

data class SearchNoResultTipsBean(
    @SerializedName("icon")
    var icon: String?,
    @SerializedName("text")
    var text: String?) : SearchBaseModel()
