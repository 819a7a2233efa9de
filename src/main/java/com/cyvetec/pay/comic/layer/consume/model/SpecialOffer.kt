/*
 * Holds one special-offer entry, read from the id, image_url and text keys, with value equality
 * over all three.
 */
package com.cyvetec.pay.comic.layer.consume.model

import com.google.gson.annotations.SerializedName

/**
 * 特惠文案
 */
class SpecialOffer {

    /**
     * Stays 0 when id is missing.
     */
    @SerializedName("id")
    var offerId: Long = 0L

    @SerializedName("image_url")
    var imageUrl: String? = null

    @SerializedName("text")
    var text: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpecialOffer) return false
        if (offerId != other.offerId) return false
        if (imageUrl != other.imageUrl) return false
        if (text != other.text) return false

        return true
    }

    /**
     * Long.hashCode XORs the two halves, so a small non-negative id such as 7 hashes to itself
     * before the folding.
     */
    override fun hashCode(): Int {
        var result = offerId.hashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SpecialOffer(id=$offerId, imageUrl=$imageUrl, text=$text)"
    }


}
