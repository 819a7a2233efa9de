/*
 * Tracking event for a successful incentive video play, with the ad id, position, type and serial
 * number. Each field keeps its placeholder, -99999 or "无", until its setter is called.
 */
package com.dordero.asia.fareast.common.track.ad

import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel

/**
 * 激励视频播放成功
 */
class IncentiveVideoSuccesssfully  : AbroadBaseTrackModel(EventName) {
    private var AdId: String = "无"
    private var AdsPosition: String = "无"
    private var AdsType: String = "无"
    private var AdSerialNumber: Long = -99999

    fun setAdId(adId: String) {
        AdId = adId
    }

    fun setAdsPosition(adsPosition: String) {
        AdsPosition = adsPosition
    }

    fun setAdsType(adsType: String) {
        AdsType = adsType
    }

    fun setAdSerialNumber(adSerialNumber: Long) {
        AdSerialNumber = adSerialNumber
    }

    companion object {
        const val EventName = "IncentiveVideoSuccesssfully"
    }
}
