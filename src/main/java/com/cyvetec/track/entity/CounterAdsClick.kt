/*
 * Immutable record of an ad-counter button click, where unset text fields default to "无" and unset
 * IDs to -99999L.
 */
package com.cyvetec.track.entity

import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel

class CounterAdsClick constructor(
    // Watch Ad
    val ButtonName: String = "无",
    // 60/60按钮，观看完可领取/6/60观看不完无法领取
    val AdsWatched: String = "无",
    // Montly limit reached
    val MaxAdsAvailable: String = "无",
    val TopicID: Long = -99999L,
    val TopicName: String = "无",
    val ComicID: Long = -99999L,
    val ComicName: String = "无",
) : AbroadBaseTrackModel("CounterAdsClick")
