package com.cyvetec.library.tracker.entity

import com.cyvetec.library.tracker.EventType

class AliveDurationModel(eventType: EventType) : BaseModel(eventType)
