package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName

/**
 * 外部社群
 */
data class OuterTopicBean(
    @SerializedName("topic_source")
    var topicSource: Int = 0,

    @SerializedName("topic_source_name")
    var topicSourceName: String = "",

    @SerializedName("topic_source_icon")
    var topicSourceIcon: String = "",

    @SerializedName("author_name")
    var authorName: String = ""
)
