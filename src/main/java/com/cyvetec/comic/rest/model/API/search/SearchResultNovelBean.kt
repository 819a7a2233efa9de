/*
 * Gson maps one novel entry of a search result into this bean, which callers handle as a
 * SearchBaseModel.
 */
package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.rest.model.API.SearchBaseModel
import com.cyvetec.library.navaction.model.ParcelableNavActionModel

/**
 * Only action has a default (null). The JSON key "novel_brief" fills novelInfo, and "novel_desc"
 * fills novelDesc.
 */
data class SearchResultNovelBean(
    @SerializedName("id") var id: Long?,
    @SerializedName("novel_name") var novelName: String?,
    @SerializedName("novel_brief") var novelInfo: String?,
    @SerializedName("novel_img") var novelImg: String?,
    @SerializedName("novel_desc") var novelDesc: String?,
    @SerializedName("action_type") var action: ParcelableNavActionModel? = null
) : SearchBaseModel()
