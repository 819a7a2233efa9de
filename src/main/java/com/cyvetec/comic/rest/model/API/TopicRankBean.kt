package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.navaction.model.ParcelableNavActionModel
import com.cyvetec.library.net.model.BaseModel

/**
 * TopicRankBean 专题榜返回数据
 *
 */
data class TopicRankBean(
    @SerializedName("ranking") val ranking: Int = -1,
    @SerializedName("reward_cost") val rewardCost: Long = 0L,
    @SerializedName("reward_cost_text") val rewardCostText: String?,
    @SerializedName("reward_user_count") val rewardUserCount: Int = 0,
    @SerializedName("action_type") val action: ParcelableNavActionModel?
) : BaseModel()
