package com.cyvetec.comic.librarybusinesscomicbase.tracker

import com.cyvetec.library.tracker.EventType
import com.cyvetec.library.tracker.entity.BaseModel

/**
 * ClickButton event: which button on which page.
 */
class ClickButtonModel(type: EventType) : BaseModel(type) {
    @JvmField
    var TriggerPage: String = "无"
    @JvmField
    var ButtonName: String = "无"
}
