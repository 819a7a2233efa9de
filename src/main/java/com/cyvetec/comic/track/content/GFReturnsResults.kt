/*
 * Tracking model for the filter-results event. Any omitted argument falls back to the declared
 * default values.
 */
package com.cyvetec.comic.track.content

import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel

class GFReturnsResults(
    private val MainLabel: String = "\u65e0",
    private val SecondaryLabel: String = "\u65e0",
    private val FilterResultNumber: Int = -99999
) : AbroadBaseTrackModel("GFReturnsResults")
