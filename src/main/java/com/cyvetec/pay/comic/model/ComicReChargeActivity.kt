/*
 * Gson-mapped recharge activity that holds only a private tips string, which may be null.
 */
package com.cyvetec.pay.comic.model

import com.google.gson.annotations.SerializedName

data class ComicReChargeActivity(
    @SerializedName("comicbuy_charge_tips")
    private val comicBuyTips: String? = null
)
