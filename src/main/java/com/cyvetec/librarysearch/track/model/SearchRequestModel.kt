/*
 * Tracking event SearchRequest that records a search keyword and an integer result flag.
 */
package com.cyvetec.librarysearch.track.model

import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel

class SearchRequestModel(
    private val SearchKeyword: String,
    private val IsSearchResult: Int
): AbroadBaseTrackModel("SearchRequest")
