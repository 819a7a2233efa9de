/*
 * Gson-mapped goods response for the comic pay layer, with flag helpers for the recharge limit and
 * the wallet state.
 */
package com.cyvetec.pay.comic.model

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.rest.model.ChargeWallet
import com.cyvetec.library.net.model.BaseModel

data class ComicLayerGoodsResponse(
    @SerializedName("recharges")
    val recharges: MutableList<Any>? = null,

    @SerializedName("user_account")
    val userAccount: ChargeWallet? = null,

    @SerializedName("recharge_value_limit")
    val rechargeLimit: Int = 0, // 限制充值

    @SerializedName("charge_activity")
    val rechargeActivity: ComicReChargeActivity? = null // 充值活动
) : BaseModel() {

    /**
     * Only 1 counts as limited, and 0 is the default when the field is absent.
     */
    fun isLimitRecharge() = rechargeLimit == 1

    /**
     * Gives null rather than false when user_account is missing.
     */
    fun isWalletFrozen() = userAccount?.isWalletFrozen
}
