/*
 * Gson-mapped record with one private field and no getter; that integer alone decides equality and
 * the hash.
 */
package com.cyvetec.pay.tracker

import com.google.gson.annotations.SerializedName

/**
 * 漫画购买信息记录
 */
class ComicBuyInfo {

    /**
     * 上次购买漫画时间
     */
    @SerializedName("last_pay_time") private var lastPayTime: Int = 0

    override fun toString(): String {
        return "ComicBuyInfo(lastPayTime=$lastPayTime)"
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComicBuyInfo) return false

        if (lastPayTime != other.lastPayTime) return false

        return true
    }

    /**
     * The raw lastPayTime is the hash, so equal records share it.
     */
    override fun hashCode(): Int {
        return lastPayTime
    }


}
