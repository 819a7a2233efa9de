package com.cyvetec.library.tracker

import org.json.JSONObject

/**
 * 埋点拦截链中传递的数据
 */
class TrackProcessData(
    var eventName: String,
    var trackData: Any?,
    var trackPage: Any?,
    var pageInfo: JSONObject?,
    var result: JSONObject?
)
