/*
 * Gson model of a user's charge statistics. Missing JSON keys leave the zero or null defaults.
 */
package com.cyvetec.pay.kkb.track

import com.google.gson.annotations.SerializedName

class ChargeValue {
    @SerializedName("total_charge_value")
    private val totalChargeValue: Int = 0
    @SerializedName("total_charge_cnt")
    val totalChargeCnt: String? = null
    @SerializedName("last_charge_time")
    val lastChargeTime: Int = 0
}
