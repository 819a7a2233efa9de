/*
 * Carries two lists of SearchRank, read from the hot_rank and fast_rank keys.
 */
package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

/**
 * Both are val, so each list reference is fixed once built.
 */
data class SearchRankResponse(
    @SerializedName("hot_rank")
    val hotRank: MutableList<SearchRank>? = null,
    @SerializedName("fast_rank")
    val fastRank: MutableList<SearchRank>? = null):BaseModel()
