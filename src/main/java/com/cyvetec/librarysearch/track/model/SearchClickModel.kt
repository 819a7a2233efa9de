/*
 * Tracking event SearchClick holding keyword, source and current page; the page defaults to 无.
 */
package com.cyvetec.librarysearch.track.model

import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel

class SearchClickModel(
    private val SearchKeyword: String,
    private val SearchSrc: Int,
    private var CurPage: String = "无"
): AbroadBaseTrackModel("SearchClick")
