package com.cyvetec.comic.rest.model

import com.google.gson.annotations.SerializedName

/**
 * The user's coin account as the pay answers carry it ("user_account"). A balance of -1 or less
 * means the account is in arrears; status 1 means the wallet is frozen.
 */
class ChargeWallet(
    @SerializedName("non_ios_balance")
    var non_ios_balance: Long = 0,
    @SerializedName("status")
    var status: Int = 0
) {
    val isWalletFrozen: Boolean
        get() = status == 1
}
