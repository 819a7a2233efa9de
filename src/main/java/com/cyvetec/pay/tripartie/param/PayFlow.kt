package com.cyvetec.pay.tripartie.param

/**
 * Steps of the money pay flow, in the order they are taken; the last ones end it.
 */
enum class PayFlow {
    Idle,
    Start,
    InitGoodInfo,
    ChoosePayType,
    AddOrder,
    StartPay,
    QueryOder,
    Success,
    Error,
    Cancel,
    GoodNotFound,
    AccountError,
    Friend,
    ExitFriendPay,
    Complete
}
