/*
 * Tracking event named SearchButtonClick that adds no fields of its own.
 */
package com.cyvetec.librarysearch.track.model

import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel

class SearchButtonClickModel: AbroadBaseTrackModel("SearchButtonClick")
