/*
 * Carries tracking fields for one banner entry, with a helper that records the pay popup as shown.
 */
package com.cyvetec.pay.comic.layer.base.model

data class BannerTrackData(
    private var oprationName: String = "无",
    private var textTypeTrackName: String = "无",
    private var isPaypopupShow: Boolean = false,
    private var activityName: String? = "无",
    private var topEntryName: String? = "无"
) {
    companion object {
        fun attachPayPopupTrack(layerData: LayerData?) {
            // Does nothing for null layer data; key 6 is overwritten, so repeated calls keep one
            // entry.
            layerData?.bannerTrackDataMap?.put(6, createPayPopupTrack())
        }

        private fun createPayPopupTrack(): BannerTrackData {
            return BannerTrackData(isPaypopupShow = true)
        }
    }
}
