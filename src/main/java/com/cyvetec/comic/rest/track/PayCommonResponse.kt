/*
 * Gson-mapped response model that carries five nullable, untyped sections of common payment and
 * purchase tracking data.
 */
package com.cyvetec.comic.rest.track

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

/**
 * Each field is Any?, so Gson fills it with whatever generic map, list, number or string the JSON
 * holds.
 */
data class PayCommonResponse(
        @SerializedName("comic_buy_common")
        var comicBuyCommon: Any?,
        @SerializedName("comic_pay_common")
        var comicPayCommon: Any?,
        @SerializedName("kkb_common")
        var kkbCommon: Any?,
        @SerializedName("pay_user_common")
        var payUserCommon: Any?,
        @SerializedName("vip_common")
        var vipCommon: Any?
) : BaseModel()
