/*
 * Holds the vote statistics Gson maps for an entrance: ranking, number of voting users and total
 * vote count.
 */
package com.cyvetec.comic.rest.model.API.contribution

import com.google.gson.annotations.SerializedName

data class EntranceStatistic(
    @SerializedName("ranking") var ranking: Long = 0,
    @SerializedName("vote_user_cnt") var voteUserCount: Int = 0,
    @SerializedName("vote_cnt") var voteCount: Long = 0
)
