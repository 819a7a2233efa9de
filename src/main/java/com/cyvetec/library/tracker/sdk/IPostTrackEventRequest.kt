package com.cyvetec.library.tracker.sdk

/**
 * 把一批 gzip 后的事件发到服务端
 */
interface IPostTrackEventRequest {

    fun syncTrackEvent(name: String?, gzip: ByteArray?, listener: IPostTrackEventResponse?)

    fun asyncTrackEvent(needLogin: Boolean, name: String?, gzip: ByteArray?, listener: IPostTrackEventResponse?)

    interface IPostTrackEventResponse {
        fun onSucceed()

        fun onFailure()
    }
}
