package com.cyvetec.library.tracker.api

import android.content.Context
import com.cyvetec.android.arouter.facade.template.IProvider
import com.cyvetec.library.tracker.TrackContext
import org.json.JSONObject

/**
 * 埋点对外服务（路由 /tracker/facade）
 */
interface TrackerApi : IProvider {
    fun preFillPageInfo(properties: JSONObject?, context: Context?)

    fun track2DataGroup(eventName: String, model: Any)

    fun trackResultEvent(context: TrackContext?, eventName: String?, traceId: Any?)

    fun getPageTrackerName(base: String?): String

    fun track2Sensor(eventName: String, properties: JSONObject?)

    fun setSensorProfile(key: String, value: String)
}
