/*
 * Tracking event model for the site-wide broadcast event. It holds the user, activity and topic
 * fields, all private, starting empty or at 0L.
 */
package com.cyvetec.comic.business.reward.divide.track

import com.cyvetec.library.tracker.api.BaseTrackModel

/**
 *
 * 功能描述：全站播报埋点事件
 */
class AllStationBroadcastingModel(eventName: String) : BaseTrackModel(eventName){
    private var UserUID: String = ""

    private var ActivityName: String = ""

    /**
     * 漫画/动态 名称
     */
    private var TopicName: String = ""

    private var TopicID: Long = 0L
}
