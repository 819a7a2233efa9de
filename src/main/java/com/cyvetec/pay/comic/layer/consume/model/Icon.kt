/*
 * Holds the coupon icon's text, image links and status as Gson fills them, with equality, hashing
 * and printing over all five fields.
 */
package com.cyvetec.pay.comic.layer.consume.model

import com.google.gson.annotations.SerializedName

class Icon {
    @SerializedName("copywriting")
    var operationText: String? = null
        private set

    /**
     * The private fields have no getters and are seen only by equals, hashCode and toString.
     */
    @SerializedName("sub_copywriting")
    private var subOperationText: String? = null

    @SerializedName("image_url")
    private var imageUrl: String? = null

    @SerializedName("status")
    var status: Int = 0
        private set

    @SerializedName("icon_url")
    private var iconUrl: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Icon) return false

        if (operationText != other.operationText) return false
        if (subOperationText != other.subOperationText) return false
        if (imageUrl != other.imageUrl) return false
        if (status != other.status) return false
        if (iconUrl != other.iconUrl) return false

        return true
    }

    /**
     * Each step multiplies by 31 and adds the next field, counting null as 0; with every string
     * null and status 2 the result is 31*0+2 = 2, then 31*2+0 = 62.
     */
    override fun hashCode(): Int {
        var result = operationText?.hashCode() ?: 0
        result = 31 * result + (subOperationText?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + status
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Icon(operationText=$operationText, subOperationText=$subOperationText, imageUrl=$imageUrl, status=$status, iconUrl=$iconUrl)"
    }
}
