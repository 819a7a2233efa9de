package com.cyvetec.library.tracker.sdk

interface ITrackConfig {
    /** 累计多少条事件后上报 */
    val flushBulkSize: Int

    /** 两次上报的间隔，单位秒 */
    val flushInterval: Int
}
