/*
 * Tracking event SearchColumClick whose only field, CurPage, is collected under the key CurPage
 * and defaults to 无.
 */
package com.cyvetec.librarysearch.track.model

import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel
import com.cyvetec.library.tracker.annotation.CollectKey

class SearchColumClickModel(
    @CollectKey(key = "CurPage")
    var CurPage: String = "无"
): AbroadBaseTrackModel("SearchColumClick")
