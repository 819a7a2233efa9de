package com.cyvetec.library.libtopicdetail.bean

import com.cyvetec.comic.rest.model.API.topicnew.Comic
import com.google.gson.annotations.SerializedName

/**
 * Reply of the topic-detail request: the topic's info, its chapters and the reasons it is
 * recommended (shown as tags).
 */
class TopicDetail(
    @SerializedName("topic_info")
    val topicInfo: TopicInfo = TopicInfo(),
    @SerializedName("comics")
    val comics: List<Comic> = emptyList(),
    @SerializedName("recommend_reasons")
    val recommendReasonList: List<RecommendReason> = emptyList()
)

class RecommendReason(
    @SerializedName("reason_text")
    val reasonText: String = ""
)
