/*
 * One page of label search results as parsed by Gson: a total count, a nullable list of hits and a
 * since value.
 */
package com.cyvetec.librarysearch.result

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

data class SearchResultLabelResponse(
  @SerializedName("total") var total: Int = 0,
  @SerializedName("hit") var hit: MutableList<SearchResultLabel>?,
  @SerializedName("since") var since: Long = 0
):BaseModel()
