package com.cyvetec.track.entity

import com.cyvetec.library.tracker.EventType
import com.cyvetec.library.tracker.entity.BaseModel

/**
 * The Consume tracking event (coins spent on chapters).
 */
class ConsumeModel(type: EventType) : BaseModel(type)
