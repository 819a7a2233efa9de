/*
 * Holds marketing copy, a discount countdown, a marketing type and a navigation action for the pay
 * layer.
 */
package com.cyvetec.pay.comic.layer.consume.model

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.navaction.model.ParcelableNavActionModel
import com.cyvetec.library.net.model.BaseModel

data class MarketingInfo(
    @SerializedName("content") val content: String? = null,
    @SerializedName("discount_countdown") var discountCountdown: Long = -1,
    @SerializedName("marketing_type") val marketingType: Int = MarketingTypeNone,
    @SerializedName("action_type") val actionType: ParcelableNavActionModel?
) : BaseModel() {
    /**
     * Values for marketingType; MarketingTypeNone is its default.
     */
    companion object {
        const val MarketingTypeNone = 0
        const val MarketingTypeUnLoginActivity = 1
        //新用户营销

        const val MarketingTypeNewBie = 2
    }
}
