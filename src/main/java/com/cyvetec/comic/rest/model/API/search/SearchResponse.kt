/*
 * Wraps the list of search results under the info key.
 */
package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

/**
 * searchInfo stays null when info is absent.
 */
data class SearchResponse(@SerializedName("info") var searchInfo: MutableList<SearchViewData>? = null) : BaseModel()
