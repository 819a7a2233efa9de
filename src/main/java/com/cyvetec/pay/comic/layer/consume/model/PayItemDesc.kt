/*
 * Holds Gson-mapped extra display info for a pay entry, namely icons, text, corner marks, rebate
 * and discount text. It also gives value equality, hashing and a readable string over all five
 * fields.
 */
package com.cyvetec.pay.comic.layer.consume.model

import com.google.gson.annotations.SerializedName

/**
 * 附加信息
 */
class PayItemDesc {
    @SerializedName("icons")
    private var iconList: java.util.ArrayList<String>? = null//icon列表
    @SerializedName("text")
    private var description: String? = null//展示文案
    @SerializedName("icon_info")
    private var newIconList: ArrayList<Any>? = null//角标
    @SerializedName("rebate_kkb")
    private var rebateKkb: String? = null//返快币文案
    @SerializedName("discount_text")
    private var discountText: String? = null//折扣文案


    /**
     * Two instances are equal when all five fields match by value, with nulls matching only nulls.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PayItemDesc) return false
        if (iconList != other.iconList) return false
        if (description != other.description) return false
        if (newIconList != other.newIconList) return false
        if (rebateKkb != other.rebateKkb) return false
        if (discountText != other.discountText) return false
        return true
    }

    /**
     * Combines the same five fields as `equals` with multiplier 31, and a null field adds 0, so
     * equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = iconList?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (newIconList?.hashCode() ?: 0)
        result = 31 * result + (rebateKkb?.hashCode() ?: 0)
        result = 31 * result + (discountText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The rebate field is printed under the label `rebateKKB`.
        return "PayItemDesc(iconList=$iconList, description=$description, newIconList=$newIconList, rebateKKB=$rebateKkb, discountText=$discountText)"
    }
}
