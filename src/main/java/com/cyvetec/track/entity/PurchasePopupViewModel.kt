package com.cyvetec.track.entity

import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel

/**
 * 结算页弹窗曝光埋点
 */
class PurchasePopupViewModel constructor(
    val ComicID: Long,
    val ComicName: String,
    val TopicID: Long,
    val TopicName: String,
    val IsAdentrance: Boolean,
    val IsSeriesUnlockBannerView: Boolean,
    val NewbieStatus: Boolean
) : AbroadBaseTrackModel("PurchasePopupView")
