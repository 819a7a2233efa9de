package com.cyvetec.comic.rest.model

import com.google.gson.annotations.SerializedName

/**
 * The coin balance around a chapter purchase.
 */
class PayInfo(
    @SerializedName("balance_before")
    var balanceBefore: Int = 0,
    @SerializedName("balance_after")
    var balanceAfter: Int = 0
)
