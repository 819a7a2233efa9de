/*
 * Holds voucher data from the red_packet keys: a balance, an activity id and an activity name.
 * Equality, hashing and printing cover all three.
 */
package com.cyvetec.pay.comic.layer.consume.model

import com.google.gson.annotations.SerializedName

/**
 * 代金券信息
 */
class VoucherInfo {
    /**
     * An Int that stays 0 when the key is absent.
     */
    @SerializedName("red_packet_balance")
    var voucherBalance: Int = 0

    @SerializedName("red_packet_activity_id")
    var voucherId: Long = 0L

    @SerializedName("red_packet_activity_name")
    var voucherName: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoucherInfo) return false
        if (voucherBalance != other.voucherBalance) return false
        if (voucherId != other.voucherId) return false
        if (voucherName != other.voucherName) return false

        return true
    }

    /**
     * Balance 10, id 2 and a null name give (10*31+2)*31+0 = 9672.
     */
    override fun hashCode(): Int {
        var result = voucherBalance
        result = 31 * result + voucherId.hashCode()
        result = 31 * result + (voucherName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VoucherInfo(voucherBalance=$voucherBalance, voucherId=$voucherId, voucherName=$voucherName)"
    }


}
