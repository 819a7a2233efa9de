package com.dordero.asia.fareast.common.track.model

/**
 * 点击类埋点的基类
 */
abstract class ClickBaseModel(eventName: String) : AbroadBaseTrackModel(eventName) {

    /**
     * 是否需要强制更新pageinfo
     */
    var isForceSetCurPageInfo: Boolean = false
}
