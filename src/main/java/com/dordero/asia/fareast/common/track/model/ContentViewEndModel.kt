/*
 * Exposure-end event that adds a stay time, -99999 until it is set.
 */
package com.dordero.asia.fareast.common.track.model

/**
 * 内容曝光结束
 */
class ContentViewEndModel : ContentViewBaseModel("ContentViewEnd") {
    private var StayTime: Long = -99999
    fun setStayTime(stayTime: Long) {
        StayTime = stayTime
    }
}
