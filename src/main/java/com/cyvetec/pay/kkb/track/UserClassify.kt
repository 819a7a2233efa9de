/*
 * Gson model of a user's KKB consumption for last month and in total.
 */
package com.cyvetec.pay.kkb.track

import com.google.gson.annotations.SerializedName

class UserClassify {
    @SerializedName("last_month_consume_kkb")
    val lastMonthConsumeKkb: Int = 0
    @SerializedName("total_consume_kkb")
    val totalConsumeKkb: Int = 0
}
