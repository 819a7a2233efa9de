/*
 * Holds one rank entry, an id and a title, read from JSON.
 */
package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

/**
 * title defaults to null, not to an empty string.
 */
data class SearchRank(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("title")
    var title: String? = null):BaseModel()
