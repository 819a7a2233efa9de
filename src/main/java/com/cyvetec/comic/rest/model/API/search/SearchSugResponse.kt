/*
 * Holds the suggestion entries read from the JSON "list" key, in response order.
 */
package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

class SearchSugResponse(@SerializedName("list") var list: List<SearchSugBean>) : BaseModel()
