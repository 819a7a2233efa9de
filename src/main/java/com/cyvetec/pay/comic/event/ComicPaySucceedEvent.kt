/*
 * Event for paid ids; isSingle holds for zero or one id, isPaid only when payStatus equals
 * PAY_STATUS_PAID.
 */
package com.cyvetec.pay.comic.event

class ComicPaySucceedEvent @JvmOverloads constructor(val ids: List<Long>, val fromBatch: Boolean = false) {
    val isSingle: Boolean
        get() = ids.size <= 1

    val isPaid: Boolean
        get() = payStatus == PAY_STATUS_PAID

    var payStatus: Int = 0

    var timestamp: Long = 0

    companion object {
        const val PAY_STATUS_PAID = 2
    }
}
