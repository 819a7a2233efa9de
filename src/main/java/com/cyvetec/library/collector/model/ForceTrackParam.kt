package com.cyvetec.library.collector.model

/**
 * 强制上报的参数
 */
class ForceTrackParam {
    val paramMap: MutableMap<String, Any?> = LinkedHashMap()
}
