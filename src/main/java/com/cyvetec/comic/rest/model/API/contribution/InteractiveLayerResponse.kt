/*
 * Holds the interaction state Gson reads from JSON: votes remaining, voter and vote totals, the
 * vote, the favourite and vote status flags, and an error reason string.
 */
package com.cyvetec.comic.rest.model.API.contribution

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.business.contribution.rec.model.Vote

data class InteractiveLayerResponse(
    @SerializedName("remaining_vote_cnt") var remainVoteCnt: Int,
    @SerializedName("vote_user_cnt") var voteUserCnt: Int,
    @SerializedName("vote_cnt") var voteCnt: Long,
    @SerializedName("vote") var vote: Vote?,
    @SerializedName("favourite") var favourite: Boolean,
    @SerializedName("vote_status") var voteStatus: Boolean,
    @SerializedName("vote_error") var reason: String = "无"
)
