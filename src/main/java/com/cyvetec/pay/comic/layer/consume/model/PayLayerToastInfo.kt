/*
 * Holds two optional toast messages, read from the batch_to_card and card_to_single keys, with
 * value equality, hashing and printing over both.
 */
package com.cyvetec.pay.comic.layer.consume.model

import com.google.gson.annotations.SerializedName

/**
 * Both parameters default to null, so a no-argument constructor also exists.
 */
class PayLayerToastInfo(
    @SerializedName("batch_to_card")
    val batchToCardMessage: String? = null,
    @SerializedName("card_to_single")
    val cardToSingleMessage: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PayLayerToastInfo) return false
        if (batchToCardMessage != other.batchToCardMessage) return false
        if (cardToSingleMessage != other.cardToSingleMessage) return false

        return true
    }

    /**
     * Gives 0 when both messages are null, and just the string's hash when only
     * cardToSingleMessage is set.
     */
    override fun hashCode(): Int {
        var result = batchToCardMessage?.hashCode() ?: 0
        result = 31 * result + (cardToSingleMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PayLayerToastInfo(batchToCardMessage=$batchToCardMessage, cardToSingleMessage=$cardToSingleMessage)"
    }


}
