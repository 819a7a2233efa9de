/*
 * Gson-mapped result of querying a pay order, holding the order detail, the user's wallet, a
 * renewal title, a charge result, tracking info and an award list, each nullable.
 */
package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.rest.model.ChargeWallet
import com.cyvetec.comic.rest.model.KBChargeResult
import com.cyvetec.library.net.model.BaseModel
import com.cyvetec.library.pay.api.PayOrderDetailResponse

/**
 * trackInfo and awardList are typed Any, so Gson fills them with generic maps, lists, strings or
 * numbers rather than typed objects.
 */
data class QueryPayOrderResponse(
    @SerializedName("pay_order")
    var payOrder: PayOrderDetailResponse? = null,
    @SerializedName("user_account")
    var mChargeWallet: ChargeWallet? = null,
    @SerializedName("pay_order_renew_title")
    var autoContinueTitle: String? = null,
    @SerializedName("kb_charge_result")
    var mKbChargeResult: KBChargeResult? = null,
    @SerializedName("bus_info")
    var trackInfo: Any? = null,
    @SerializedName("award_list")
    val awardList: List<Any>? = null
) : BaseModel()
