/*
 * Holds a label's left and right texts and an optional ParcelableNavActionModel target.
 * PayItemTextInfo carries this type as titleLabelInfo under discount_label. Equality, hashing and
 * printing cover all three fields.
 */
package com.cyvetec.pay.comic.layer.consume.model

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.navaction.model.ParcelableNavActionModel

class PayTitleLabelInfo(
    @SerializedName("left_text")
    val leftText: String? = null,
    @SerializedName("right_text")
    val rightText: String? = null,
    @SerializedName("action_target")
    val labelActionTarget: ParcelableNavActionModel? = null
) {
    /**
     * The target compares through ParcelableNavActionModel's own equals, so two labels with the
     * same texts can still be unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PayTitleLabelInfo) return false
        if (leftText != other.leftText) return false
        if (rightText != other.rightText) return false
        if (labelActionTarget != other.labelActionTarget) return false

        return true
    }

    /**
     * Also depends on the target's own hashCode; any null part counts as 0.
     */
    override fun hashCode(): Int {
        var result = leftText?.hashCode() ?: 0
        result = 31 * result + (rightText?.hashCode() ?: 0)
        result = 31 * result + (labelActionTarget?.hashCode() ?: 0)
        return result
    }

    /**
     * The target prints through its own toString.
     */
    override fun toString(): String {
        return "PayTitleLabelInfo(leftText=$leftText, rightText=$rightText, labelActionTarget=$labelActionTarget)"
    }


}
