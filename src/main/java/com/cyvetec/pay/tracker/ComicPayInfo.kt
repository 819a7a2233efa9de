/*
 * Gson-mapped set of seven private boolean flags about a comic and its topic, with no getters, so
 * callers read them by field name. toString, equals and hashCode all cover the same seven fields
 * in declaration order, which keeps equality and hashing consistent.
 */
package com.cyvetec.pay.tracker

import com.google.gson.annotations.SerializedName

/**
 * 漫画支付信息 包括浮层的支付信息
 **/
class ComicPayInfo {

    /**
     * 是否限免漫画
     */
    @SerializedName("is_vip_free") private var isVipFree: Boolean = false
    /**
     * 是否vip漫画
     */
    @SerializedName("is_vip_only") private var isVipOnly: Boolean = false
    /**
     * 是否付费漫画
     */
    @SerializedName("is_paid") private var isPaid: Boolean = false
    /**
     * 是否普通漫画
     */
    @SerializedName("is_normal_free")  private var isNormalFree: Boolean = false

    /**
     * 是否限免帖
     */
    @SerializedName("is_vip_free_topic") private var isVipFreeTopic: Boolean = false
    /**
     * 是否vip帖
     */
    @SerializedName("is_vip_only_topic") private var isVipOnlyTopic: Boolean = false
    /**
     * 是否付费帖
     */
    @SerializedName("is_paid_topic") private var isPaidTopic: Boolean = false


    override fun toString(): String {
        return "ComicPayInfo(isVipFree=$isVipFree, isVipOnly=$isVipOnly, isPaid=$isPaid, isNormalFree=$isNormalFree, isVipFreeTopic=$isVipFreeTopic, isVipOnlyTopic=$isVipOnlyTopic, isPaidTopic=$isPaidTopic)"
    }

    /**
     * Two records are equal exactly when all seven flags match; the order of the checks only
     * changes which mismatch returns first.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComicPayInfo) return false

        if (isVipFree != other.isVipFree) return false
        if (isVipOnly != other.isVipOnly) return false
        if (isPaid != other.isPaid) return false
        if (isNormalFree != other.isNormalFree) return false
        if (isVipFreeTopic != other.isVipFreeTopic) return false
        if (isVipOnlyTopic != other.isVipOnlyTopic) return false
        if (isPaidTopic != other.isPaidTopic) return false

        return true
    }

    /**
     * Each flag adds 1 or 0 in the fold result = 31 * result + bit. For example, only isPaidTopic
     * true gives 1, and only isVipFree true gives 31^6 = 887503681. With all seven true the total
     * is 917087137, which still fits in an Int.
     */
    override fun hashCode(): Int {
        var result = if (isVipFree) 1 else 0
        result = 31 * result + if (isVipOnly) 1 else 0
        result = 31 * result + if (isPaid) 1 else 0
        result = 31 * result + if (isNormalFree) 1 else 0
        result = 31 * result + if (isVipFreeTopic) 1 else 0
        result = 31 * result + if (isVipOnlyTopic) 1 else 0
        result = 31 * result + if (isPaidTopic) 1 else 0
        return result
    }


}
