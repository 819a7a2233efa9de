/*
 * Gson wrapper for the list of like-count entries stored under the JSON key count_info.
 */
package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName

data class LikeCountResponse
    (@SerializedName("count_info") var LikeInfoList: List<LikeItem>?)
