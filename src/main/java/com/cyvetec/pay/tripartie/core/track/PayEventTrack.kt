/*
 * Holds a pay tracking event under the fixed event name "PayEventTrack", with three text fields
 * that default to "无" and can be replaced through the setters after construction.
 */
package com.cyvetec.pay.tripartie.core.track

import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel

/**
 * 支付各种场景的事件追踪
 */
internal class PayEventTrack(
    private var TrackName: String = "无",
    private var TrackKeyInfo: String = "无",
    private var TrackDescription: String = "无"
) : AbroadBaseTrackModel(EventName) {
    companion object {
        const val EventName = "PayEventTrack"
    }

    public fun setTrackName(name: String) {
        TrackName = name
    }

    public fun setTrackKeyInfo(keyInfo: String) {
        TrackKeyInfo = keyInfo
    }

    public fun setTrackDescription(description: String) {
        TrackDescription = description
    }
}
