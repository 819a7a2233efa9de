/*
 * Gson model for a search response: keyword_direct maps to keywordDirect and tab_list maps to
 * tabLis, and either can be null when the key is absent.
 */
package com.cyvetec.librarysearch.result

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

data class SearchResultResponse(@SerializedName("keyword_direct")
                                var keywordDirect: KeywordDirect?,
                                @SerializedName("tab_list")
                                var tabLis: List<TabListBean>?) : BaseModel()
