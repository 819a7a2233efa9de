package com.cyvetec.comic.rest.model

import com.google.gson.annotations.SerializedName

/**
 * One top-up in the trading records.
 */
class RechargeInfo(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("pay_source")
    var paySource: String? = null,
    @SerializedName("pay_at_info")
    var payAtInfo: String? = null,
    @SerializedName("recharge_fee")
    var rechargeFee: Long = 0
)
