package com.cyvetec.library.tracker

/**
 * 神策事件类型，名称即事件名
 */
enum class EventType {
    AliveDuration,
    OpenDuration,
    StableStatus,
    StartApp,
    FavGuidePopup,
    CarouselExposure,
    RechargeVoucher,
    Consume,
    ClickButton,
    ClickEntrance,
    CloseEntrance,
    UserDefinedTabFindPageClk,
    VisitSubFindCat,
    ItemEntryClick,
    ReadTopic,
    LoginScene,
    VisitSubThirdFindCat
}
