package com.cyvetec.pay.tripartie.param

/**
 * Where a store payment stands. Stored by ordinal: keep the order.
 */
enum class PayStatus {
    NONE_PAY,
    START_PAY,
    END_PAY
}
