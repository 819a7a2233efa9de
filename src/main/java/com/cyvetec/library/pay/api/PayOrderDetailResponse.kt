package com.cyvetec.library.pay.api

import com.google.gson.annotations.SerializedName

/**
 * A pay order as the pay server returns it ("pay_order"). Amounts are in cents.
 */
class PayOrderDetailResponse {
    @SerializedName("order_id")
    var orderId: String? = null
    @SerializedName("pay_type")
    var payType: Int = 0
    @SerializedName("pay_status")
    var pay_status: Int = 0
    @SerializedName("order_fee")
    var orderFee: Long = 0
    @SerializedName("pay_fee")
    var payFee: Long = 0
    @SerializedName("discount")
    var discount: Long = 0
    @SerializedName("recharge_value")
    var rechargeValue: Long = 0
    /** The store's product id the order is paid with. */
    @SerializedName("product_id")
    var productId: String? = null
    /** 2: a renewing (auto-continue) subscription order; anything else is a one-off purchase. */
    @SerializedName("renew_type")
    var renewType: Int = 0

    fun isCommonPayAutoContinue(): Boolean = renewType != 2
}
