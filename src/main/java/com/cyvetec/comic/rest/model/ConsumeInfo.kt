package com.cyvetec.comic.rest.model

import com.google.gson.annotations.SerializedName

/**
 * One spending in the trading records. thirdFlowId is the order whose chapters can be listed.
 */
class ConsumeInfo(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("trade_type")
    var tradeType: Int = 0,
    @SerializedName("order_desc")
    var orderDesc: String? = null,
    @SerializedName("pay_at_info")
    var payAtInfo: String? = null,
    @SerializedName("consume_fee")
    var consumeFee: Long = 0,
    @SerializedName("discount_info")
    var discountInfo: String? = null,
    @SerializedName("third_flow_id")
    var thirdFlowId: String? = null,
    @SerializedName("consume_product")
    var consumeProduct: ConsumeProduct? = null
)
