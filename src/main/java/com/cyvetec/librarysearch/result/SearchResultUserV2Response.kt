/*
 * Gson model for a user search response: hit holds the matched SearchResultUser entries or null,
 * and since is read from the since key.
 */
package com.cyvetec.librarysearch.result

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

data class SearchResultUserV2Response(@SerializedName("hit")
                                      var hit: List<SearchResultUser>?,
                                      @SerializedName("since")
                                      var since: Long = 0L) : BaseModel()
