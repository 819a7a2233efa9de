/*
 * Holds a Gson-parsed search response from the since, list, labels and users keys, as a BaseModel.
 */
package com.cyvetec.librarysearch.result

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

/**
 * Every field is nullable and may be null after parsing.
 */
data class SearchContentBean constructor(
    @SerializedName("since")
    var since: Long?,
    @SerializedName("list")
    var mixedContentList: List<MixedContentBean>?,
    @SerializedName("labels")
    var labelList: List<SearchResultLabel>?,
    @SerializedName("users")
    var userList: List<SearchResultUser>?
): BaseModel()
