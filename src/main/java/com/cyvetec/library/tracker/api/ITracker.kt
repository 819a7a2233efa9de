package com.cyvetec.library.tracker.api

/**
 * 一次埋点的配置与发送
 */
interface ITracker {
    fun addParam(key: String?, value: Any?)

    fun addParamForUploadTarget(key: String?, v: Any?, target: Int)

    fun event(event: Any)

    fun eventType(eventType: Any)

    fun recordPageInfo(record: Boolean)

    fun eventName(eventName: String)

    fun sampleRatio(ratio: Int)

    fun sampleType(type: Int)

    fun toServer(enabled: Boolean)

    fun toHoradric(enabled: Boolean)

    fun toSensor(enabled: Boolean)

    fun toServerOld(enabled: Boolean)

    fun uploadType(uploadType: TrackUploadType)

    fun track()

    fun cache()

    fun trackCache()
}
