package com.cyvetec.library.tracker.entity

import com.cyvetec.library.tracker.EventType
import com.cyvetec.library.tracker.manager.KKTrackAgent

/**
 * 神策事件模型，字段即事件属性
 */
open class BaseModel(@Transient val eventType: EventType) {

    val name: String
        get() = eventType.name

    open fun isValid(): Boolean = true

    companion object {
        /**
         * 取当前待上报的同类型模型（没有时新建）
         */
        @JvmStatic
        fun create(eventType: EventType): BaseModel? {
            return KKTrackAgent.getInstance().getModel(eventType)
        }
    }
}
