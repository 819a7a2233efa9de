/*
 * Gson model of a recharge good response: the limit flag, the regular and activity goods, the
 * user's wallet and the pay types. Every constructor parameter has a default, so Kotlin generates
 * a no-arg constructor, and fields missing from the JSON keep these defaults.
 */
package com.cyvetec.pay.tripartie.param

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.rest.model.ChargeWallet
import com.cyvetec.comic.rest.model.KKBRechargeGood
import com.cyvetec.comic.rest.model.PayType
import com.cyvetec.library.net.model.BaseModel

data class KKbRechargeGoodDetail(@SerializedName("recharge_value_limit")
                                 val rechargeValueLimit: Int = 0,
                                 @SerializedName("recharge_good")
                                 val good: KKBRechargeGood? = null,
                                 @SerializedName("activity_goods")
                                 val activityGood: KKBRechargeGood? = null,
                                 @SerializedName("user_account")
                                 val wallet: ChargeWallet? = null,
                                 @SerializedName("pay_types")
                                 val payTypes: List<PayType>? = null
) : BaseModel() {

    /**
     * Only the value 1 means forbidden. The default 0, or any other value, gives false.
     */
    val isForbid: Boolean
        get() = rechargeValueLimit == 1

    /**
     * Null when no wallet came back, so callers have three states to handle.
     */
    val isWalletFrozen: Boolean?
        get() = wallet?.isWalletFrozen

}
