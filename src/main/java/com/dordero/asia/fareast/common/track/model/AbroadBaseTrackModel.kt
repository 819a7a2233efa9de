/*
 * Base for all tracking models here. It provides with(), which builds a KKTracker that sends this
 * model as the event under a fixed set of default destinations.
 */
package com.dordero.asia.fareast.common.track.model

import com.cyvetec.library.tracker.KKTracker
import com.cyvetec.library.tracker.api.BaseTrackModel

/**
 * 海外版BaseModel
 *
 */
abstract class AbroadBaseTrackModel(eventName: String) :
    BaseTrackModel(eventName) {
    //KKTracker默认配置
    //发神策
    fun with(context: Any?): KKTracker {
        // The defaults send the event to Sensors but not to Horadric or the server; this model
        // instance is attached as the event.
        return KKTracker.with(context)
            .toSensor(DEFAULT_TO_SENSOR)
            .toHoradric(DEFAULT_TO_HORADRIC)
            .toServer(DEFAULT_TO_SERVER)
            .event(this)
    }

    companion object {
        const val CUR_PAGE_INFO = "_cur_page_info"

        //默认不发 Horadric
        const val DEFAULT_TO_HORADRIC = false

        //默认不发服务端
        const val DEFAULT_TO_SERVER = false

        //默认发神策
        const val DEFAULT_TO_SENSOR = true
    }
}
