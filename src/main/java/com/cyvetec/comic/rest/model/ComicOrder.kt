package com.cyvetec.comic.rest.model

import com.google.gson.annotations.SerializedName

/**
 * The order of a chapter purchase with coins: list price and price paid, in coins.
 */
class ComicOrder(
    @SerializedName("order_id")
    var orderId: Long = 0,
    @SerializedName("order_price")
    var orderPrice: Int = 0,
    @SerializedName("pay_price")
    var payPrice: Int = 0,
    @SerializedName("pay_status")
    var payStatus: Int = 0
) {
    /**
     * Pay status 2 is a paid order, as for every other order of the pay api.
     */
    fun isPaySuccess(): Boolean = payStatus == PAY_STATUS_PAID

    companion object {
        const val PAY_STATUS_PAID = 2
    }
}
