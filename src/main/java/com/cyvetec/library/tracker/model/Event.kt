package com.cyvetec.library.tracker.model

import com.cyvetec.library.tracker.ContentParams
import org.json.JSONObject

/**
 * 一条 Horadric 埋点事件
 */
class Event {
    var eventName: String? = null
    /** 每个事件只发送一次，发送前置为 false */
    var canTrack: Boolean = true
    /** 0 立即上报，2 多通道上报，其余进入普通队列 */
    var trackTime: Int = 1
    var source: String? = null
    var logId: String? = null
    var logVersion: Int = 0
    var position: Position? = null
    var userInfo: UserInfo? = null
    var time: EventTime? = null
    var mode: EventMode? = null
    var content: EventContent? = null
    var contentParams: ContentParams? = null

    class Position {
        var refPage: String? = null
        var actPage: String? = null
    }

    /** 埋点查看器中显示的内容 */
    fun getShowTextInViewer(): String = toJson().toString(2)

    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("eventName", eventName)
        json.put("source", source)
        json.put("logId", logId)
        json.put("logVersion", logVersion)
        position?.let { json.put("position", JSONObject().put("refPage", it.refPage).put("actPage", it.actPage)) }
        userInfo?.let { json.put("userInfo", it.toJson()) }
        time?.let { json.put("time", it.toJson()) }
        mode?.let { json.put("mode", it.toJson()) }
        content?.let { json.put("content", it.toJson()) }
        return json
    }
}
