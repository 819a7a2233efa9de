/*
 * Null-safe readers for KKBRechargeTrack fields. Each one walks the nullable chain and returns a
 * fixed fallback when the receiver or its section is null.
 */
@file:JvmName("KKBRechargeTrackKt")

package com.cyvetec.pay.kkb.track

fun KKBRechargeTrack?.getChargeLastTime(): Int {
    return this?.chargeValue?.lastChargeTime ?: -2
}

fun KKBRechargeTrack?.getChargeTotalCnt(): String {
    return this?.chargeValue?.totalChargeCnt ?: "无"
}

fun KKBRechargeTrack?.getUserLastMonthConsume(): Int {
    return this?.userClassify?.lastMonthConsumeKkb ?: -4
}

fun KKBRechargeTrack?.getUserTotalConsume(): Int {
    // The 0 fallback equals a real zero total, so a missing section and a user who spent nothing
    // give the same result.
    return this?.userClassify?.totalConsumeKkb ?: 0
}

fun KKBRechargeTrack?.hasVip(): Boolean {
    return this?.vipTrackData?.isVip ?: false
}

fun KKBRechargeTrack?.getVipCode(): Int {
    return this?.vipTrackData?.vipCode ?: -1
}

fun KKBRechargeTrack?.getVipStatus(): Int {
    return this?.vipTrackData?.vipStatus ?: -1
}

fun KKBRechargeTrack?.getVipGrade(): Int {
    return this?.vipTrackData?.vipGrade ?: -1
}

fun KKBRechargeTrack?.getVipTitle(): String {
    // Both a null and an empty title yield "无". Otherwise the title itself is returned, and the ""
    // fallback only satisfies the non-null type.
    return if (this?.vipTrackData?.vipTitle.isNullOrEmpty()) {
        "无"
    } else {
        this?.vipTrackData?.vipTitle ?: ""
    }
}
