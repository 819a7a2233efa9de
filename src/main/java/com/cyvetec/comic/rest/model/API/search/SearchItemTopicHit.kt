/*
 * Holds one topic hit from a search response. Gson fills each annotated field from its snake_case
 * JSON key, and a missing key leaves the field's initial value.
 */
package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.navaction.model.ParcelableNavActionModel

class SearchItemTopicHit{
    @SerializedName("id")
    var id: Long = 0
    @SerializedName("title")
    var title: String? = null
    @SerializedName("vertical_image_url")
    var imageUrl: String? = null
    @SerializedName("category")
    var category: List<String>? = null
    @SerializedName("comics_count")
    var comicsCount: Int = 0
    /**
     * Unlike comicsCount, this is a Long, so large favourite totals don't overflow Int.
     */
    @SerializedName("favourite_count")
    var favCount: Long = 0
    @SerializedName("description")
    var description: String? = null
    @SerializedName("recommend_text")
    var recommendText: String? = null
    @SerializedName("action_type")
    var actionType: ParcelableNavActionModel? = null
    @SerializedName("is_outer")
    var isOuter = false
    @SerializedName("label_detail")
    var labelDetail: LabelDetail? = null
    @SerializedName("outer_topic_info")
    var outerTopicInfo: OuterTopicBean? = null
    /**
     * Without a SerializedName, Gson maps this only from a JSON key spelled mType, and otherwise
     * it stays 0.
     */
    var mType: Int = 0
}
