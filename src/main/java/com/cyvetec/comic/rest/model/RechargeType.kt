package com.cyvetec.comic.rest.model

import com.google.gson.annotations.SerializedName

/**
 * One filter of the trading records (a recharge or consume type). Type 0 with no description is
 * "all".
 */
class RechargeType(
    @SerializedName("type")
    var type: Int = 0,
    @SerializedName("desc")
    var desc: String? = null
)
