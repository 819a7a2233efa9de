/*
 * Click-event fields read by trackLayerClick; isPaySuccess is always false.
 */
package com.cyvetec.pay.comic.layer.track.param

class ComicLayerTrackParam {
    var buttonName: String? = null
    var activityName: String? = null
    val isPaySuccess: Boolean = false
}
