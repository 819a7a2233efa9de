/*
 * Holds Gson-mapped floating text with its type and navigation target, all private, and a
 * data-class equality over the three fields.
 */
package com.cyvetec.pay.comic.layer.consume.model

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.navaction.model.ParcelableNavActionModel

/**
 * 浮动文案
 */
data class PayFloatTextInfo(
    @SerializedName("text")
    private val text: String? = null,
    @SerializedName("text_type")
    private val textType: Int = 0,
    @SerializedName("action_target")
    private val floatActionTarget: ParcelableNavActionModel? = null,
) {
    companion object {

    }
}
