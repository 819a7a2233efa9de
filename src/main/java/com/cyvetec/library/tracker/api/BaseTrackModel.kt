package com.cyvetec.library.tracker.api

/**
 * 埋点模型基类：字段即事件属性，默认发神策、不发 Horadric，全量上报
 */
abstract class BaseTrackModel(@Transient val eventName: String) {

    open fun toSensor(): Boolean = true

    open fun toHoradic(): Boolean = false

    /** 采样比例（0-100） */
    open fun sampleRatio(): Int = 100

    /** 采样方式：1 按设备，2 按启动，其余不采样 */
    open fun sampleType(): Int = 1

    /** 上报目标，按位：1 神策，2 Horadric */
    open fun trackTarget(): Int = 1
}
