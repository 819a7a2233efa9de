package com.cyvetec.track.entity

import com.cyvetec.library.tracker.EventType
import com.cyvetec.library.tracker.entity.BaseModel

/**
 * Sensors event model of its EventType, made by KKTrackModelCreator; the event carries the
 * common properties only.
 */
class FavGuidePopupModel(type: EventType) : BaseModel(type)
