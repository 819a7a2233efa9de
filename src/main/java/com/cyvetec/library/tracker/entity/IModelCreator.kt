package com.cyvetec.library.tracker.entity

import com.cyvetec.library.tracker.EventType

interface IModelCreator {
    fun createModel(eventName: EventType): BaseModel?
}
