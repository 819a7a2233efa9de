/*
 * Gson model of one catalog season: title, update status and count texts, its index, an optional
 * buy button and its own comics; BriefCatalogUtil packs seasonIndex and the button status into a
 * Bundle.
 */
package com.cyvetec.comic.briefcatalog

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.rest.model.API.topicnew.Comic

data class ComicSeason(
    @SerializedName("title")
    val title: String,
    @SerializedName("update_status")
    val updateStatus: String,
    @SerializedName("comic_count")
    private val comicCount: String,
    @SerializedName("comic_count_text")
    val comicCountText: String,
    @SerializedName("body_count_text")
    val bodyCountText: String,
    @SerializedName("season_index")
    val seasonIndex: Int,
    @SerializedName("buy_button")
    val buyButton: BuyButton?,
    @SerializedName("comics")
    val comics: List<Comic>
)
