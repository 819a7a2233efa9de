package com.cyvetec.pay.kkb.track

import com.google.gson.annotations.SerializedName

/**
 * The "vip" section of the recharge track data: the user's membership as the server reports it.
 * Missing JSON keys leave the numbers at 0 and the title null.
 */
class VipTrackData {
    @SerializedName("is_vip")
    val isVip: Boolean = false
    @SerializedName("vip_code")
    val vipCode: Int = 0
    @SerializedName("vip_status")
    val vipStatus: Int = 0
    @SerializedName("vip_grade")
    val vipGrade: Int = 0
    @SerializedName("vip_title")
    val vipTitle: String? = null
}
