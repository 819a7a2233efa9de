package com.cyvetec.library.tracker.entity

import com.cyvetec.library.tracker.EventType

class OpenDurationModel(eventType: EventType) : BaseModel(eventType)
