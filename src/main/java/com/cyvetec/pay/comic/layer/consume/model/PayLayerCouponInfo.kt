/*
 * Holds a pop-up type code and two texts read from JSON keys, with hand-written equality, hashing
 * and printing over all three fields.
 */
package com.cyvetec.pay.comic.layer.consume.model

import com.google.gson.annotations.SerializedName

class PayLayerCouponInfo {

    /**
     * Stays 0 when the key is absent.
     */
    @SerializedName("pop_up_type")
    var popUpType: Int = 0
    @SerializedName("consume_out_text1")
    var picText1: String? = null
    @SerializedName("consume_out_text2")
    var picText2: String? = null

    companion object {}

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PayLayerCouponInfo) return false
        if (popUpType != other.popUpType) return false
        if (picText1 != other.picText1) return false
        if (picText2 != other.picText2) return false

        return true
    }

    /**
     * Starts from popUpType itself, so with both texts null the hash is 961 times popUpType.
     */
    override fun hashCode(): Int {
        var result = popUpType
        result = 31 * result + (picText1?.hashCode() ?: 0)
        result = 31 * result + (picText2?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints popUpType under the label type.
        return "PayLayerCouponInfo(type=$popUpType, picText1=$picText1, picText2=$picText2)"
    }


}
