/*
 * Holds the three integer amounts of a price_info object: original, selling and discount. Each
 * defaults to 0 when its key is absent. PurchaseInfo nests this type under the same key.
 */
package com.cyvetec.pay.comic.layer.consume.model

import com.google.gson.annotations.SerializedName

/**
originPrice 原价
currentPrice 折扣价
discount 折扣值
"price_info":{
    "origin_kk_currency":int,
    "selling_kk_currency":int,
    "discount":int
}
 */
class PriceInfo {

    /**
     * The key is origin_kk_currency, but the property is named originPrice.
     */
    @SerializedName("origin_kk_currency")
    var originPrice: Int = 0
    @SerializedName("selling_kk_currency")
    var currentPrice: Int = 0
    @SerializedName("discount")
    var discount: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PriceInfo) return false
        if (originPrice != other.originPrice) return false
        if (currentPrice != other.currentPrice) return false
        if (discount != other.discount) return false

        return true
    }

    /**
     * Uses the integers directly: 100, 80 and 8 give (100*31+80)*31+8 = 98588.
     */
    override fun hashCode(): Int {
        var result = originPrice
        result = 31 * result + currentPrice
        result = 31 * result + discount
        return result
    }

    override fun toString(): String {
        return "PriceInfo(originPrice=$originPrice, currentPrice=$currentPrice, discount=$discount)"
    }


}
