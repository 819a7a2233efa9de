package com.cyvetec.library.pay.api

/**
 * Outcome of a recharge, as the pay channels and the order query report it.
 */
enum class RechargeResult {
    SUCCESS,
    FAILED,
    USER_CANCEL,
    WAIT_USER_PAY
}
