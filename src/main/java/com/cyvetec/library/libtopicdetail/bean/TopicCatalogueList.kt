package com.cyvetec.library.libtopicdetail.bean

import com.cyvetec.comic.rest.model.API.topicnew.Comic
import com.google.gson.annotations.SerializedName

/**
 * Reply of the catalogue request: the topic's chapters in the asked order and its seasons.
 */
class TopicCatalogueList(
    @SerializedName("topic_info")
    val topicInfo: TopicInfo = TopicInfo(),
    @SerializedName("comics")
    val comics: List<Comic> = emptyList(),
    @SerializedName("seasons")
    val seasons: List<Season> = emptyList()
)

class Season(
    @SerializedName("title")
    val title: String = "",
    @SerializedName("selected")
    var selected: Boolean = false
)
