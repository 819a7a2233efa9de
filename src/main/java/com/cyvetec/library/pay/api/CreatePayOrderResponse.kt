package com.cyvetec.library.pay.api

import com.cyvetec.library.net.model.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * Answer of /v1/pay/pay_order/add: the channel to pay through and the order created.
 */
class CreatePayOrderResponse : BaseModel() {
    @SerializedName("pay_type")
    var payType: Int = 0
    @SerializedName("pay_order")
    var payOrder: PayOrderDetailResponse? = null
}
