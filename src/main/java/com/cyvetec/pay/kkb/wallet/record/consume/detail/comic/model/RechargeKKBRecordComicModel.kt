package com.cyvetec.pay.kkb.wallet.record.consume.detail.comic.model

import com.google.gson.annotations.SerializedName

/**
 * One chapter bought in a spending record, with the coins it cost.
 */
class RechargeKKBRecordComicModel(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("price")
    var price: Long = 0
)
