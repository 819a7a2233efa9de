package com.cyvetec.pay.tracker

import com.cyvetec.pay.comic.layer.base.model.LayerData

/**
 * Comic Layer Page Tracker
 */
object ComicLayerTracker {

    @JvmStatic
    fun trackLayer(data: LayerData?, rewardPreCoupon: Int?) {
    }
}
