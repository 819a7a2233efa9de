/*
 * Holds one hot search label that Gson fills from each SerializedName key, with a navigation
 * action, report map and optional posts list.
 */
package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.navaction.model.ParcelableNavActionModel
import com.cyvetec.library.net.model.BaseModel

data class SearchHotLabel(
    @SerializedName("image_url")
    var imageUrl: String?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("sub_title")
    var subtitle: String?,
    @SerializedName("action_type")
    var action: ParcelableNavActionModel? = null,
    @SerializedName("ex_type")
    var exType: Int,
    @SerializedName("rec_data_report_map")
    var recDataReportMap: Map<String, String>? = null,
    @SerializedName("posts")
    var posts: List<SearchHotPost>? = null
) : BaseModel() {
    /**
     * Declared outside the constructor, so the data class's equals, hashCode, copy and toString
     * ignore it.
     */
    var index: Int = 0
}
