package com.cyvetec.pay.kkb.wallet.record.consume.detail.comic.model

import com.cyvetec.library.net.model.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * Answer of /v2/kb/trade_record_items: the chapters bought in one spending record.
 */
class RechargeKKBRecordComicList(
    @SerializedName("items")
    var items: MutableList<RechargeKKBRecordComicModel>? = null
) : BaseModel()
