package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.account.api.model.User
import com.cyvetec.library.net.model.BaseModel

/**
 * 当前用户信息排名信息
 */
data class CurrentUser(
    @SerializedName("user_info") val user: User?,
    @SerializedName("ranking") val ranking: String?,
    @SerializedName("ranking_num") val rankingNum: Long = 0,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("button") val button: RewardActionData?,
    @SerializedName("highlight_start_index") val highlightStartIndex: Int = 0,
    @SerializedName("highlight_end_index") val highlightEndIndex: Int = 0,
    @SerializedName("is_reward") val isReward: Boolean = false,
    @SerializedName("reward_cost") val rewardCost: Int?
) : BaseModel()
