package com.cyvetec.pay.tripartie.param

/**
 * Where a recharge was started from, sent to the server as pay_source.
 */
enum class PaySource(private val source: Int) {
    DEFAULT(0),
    // The comic pay layer (reader).
    CARTOON(1),
    RECHARGE_CENTER(2),
    // Push messages, deep links and other outside entries.
    OTHER(3);

    fun value(): Int = source
}
