package com.cyvetec.track.entity

import com.cyvetec.library.tracker.EventType
import com.cyvetec.library.tracker.entity.BaseModel
import com.cyvetec.library.tracker.manager.KKTrackAgent

/**
 * Sensors event of a click in a Discover tab module: build() takes the pending model of the
 * event from KKTrackAgent, the setters fill it, track() sends it.
 */
class UserDefinedTabFindPageClkModel(type: EventType) : BaseModel(type) {

    var TabModuleID: String? = "无"
    var TabModuleType: String? = "无"
    var TabModuleTitle: String? = "无"
    var ButtonName: String? = "无"
    var TabModulePos: Int = 0
    var TabModuleInsidePos: Int = 0
    var TabModuleInsidePosName: String? = "无"
    var SlgorithmSource: String? = "无"
    var ReturnModuleSource: String? = "无"
    var DefinedTabName: String? = "无"
    var SecondEntrance: Boolean = false
    var GenderType: Int = 0
    var IsOldUser: String? = "无"
    var IsCache: Boolean = false
    var ThirdTabName: String? = "无"
    var DistributeType: String? = "无"

    companion object {
        @JvmStatic
        fun build(): UserDefinedTabFindPageClkModel =
            KKTrackAgent.getInstance().getModel(EventType.UserDefinedTabFindPageClk) as UserDefinedTabFindPageClkModel
    }

    fun setTabModuleID(id: String?) = apply { TabModuleID = id }

    fun setTabModuleType(type: String?) = apply { TabModuleType = type }

    fun setTabModuleTitle(title: String?) = apply { TabModuleTitle = title }

    fun setButtonName(name: String?) = apply { ButtonName = name }

    fun tabModulePos(pos: Int) = apply { TabModulePos = pos }

    fun setTabModuleInsidePos(pos: Int) = apply { TabModuleInsidePos = pos }

    fun setTabModuleInsidePosName(name: String?) = apply { TabModuleInsidePosName = name }

    fun setSlgorithmSource(source: String?) = apply { SlgorithmSource = source }

    fun returnModuleSource(source: String?) = apply { ReturnModuleSource = source }

    fun setDefinedTabName(name: String?) = apply { DefinedTabName = name }

    fun secondEntrance(second: Boolean) = apply { SecondEntrance = second }

    fun setGenderType(gender: Int) = apply { GenderType = gender }

    fun setIsOldUser(oldUser: String?) = apply { IsOldUser = oldUser }

    fun isCache(cache: Boolean) = apply { IsCache = cache }

    fun thirdTabName(name: String?) = apply { ThirdTabName = name }

    fun distributeType(type: String?) = apply { DistributeType = type }

    fun track() {
        KKTrackAgent.getInstance().track(eventType)
    }
}
