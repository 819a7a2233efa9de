/*
 * Gson-mapped reward ranking response holding page titles, topic details and rank, rank tabs,
 * ranked entries, the current user, the reward unit and replies. It extends BaseModel and adds one
 * helper that reads the topic's rank value.
 */
package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.rest.model.API.topicnew.TopicInfo
import com.cyvetec.library.net.model.BaseModel

/**
 * 打赏排行榜
 */

data class RewardRankListResponse(
    @SerializedName("title") val title: String?,
    @SerializedName("review_title") val reviewTitle: String?,
    @SerializedName("introduce_url") val introduceUrl: String?,
    @SerializedName("show_reward_cost") val showRewardCost: Boolean = false,
    @SerializedName("topic_info") val topicInfo: TopicInfo?,
    @SerializedName("topic_rank") val topicRankBean: TopicRankBean?,
    @SerializedName("rank_tab") val rankTabs: List<RankTabBean>?,
    @SerializedName("rank_info") val rankInfoList: List<RankInfoBean>?,
    @SerializedName("current_user") val currentUser: CurrentUser?,
    @SerializedName("reward_unit") val rewardUnit: String = "kkb",
    @SerializedName("reply_list") val replyList: List<ReplyBean>?
) : BaseModel() {
    /**
     * A missing topic_rank counts as in rank, and only a present ranking of -1 gives false, so a
     * ranking of 3 or a null topic_rank returns true.
     */
    fun isTopicInRank(): Boolean {
        return !(topicRankBean != null && topicRankBean.ranking == -1)
    }
}
