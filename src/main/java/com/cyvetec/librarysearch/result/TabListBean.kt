/*
 * Gson-mapped model of one search result tab: the SerializedName keys name the JSON fields, both
 * counts default to 0, and the name and content may be null.
 */
package com.cyvetec.librarysearch.result

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

data class TabListBean(
        @SerializedName("tab_type")
        var tabType: Int = 0,

        @SerializedName("tab_name")
        var tabName: String?,

        @SerializedName("content_count")
        var tabContentCount: Int = 0,

        @SerializedName("content")
        var searchContentBean: SearchContentBean?

) : BaseModel()
