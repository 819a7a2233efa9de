package com.cyvetec.comic.rest.model.API

import com.cyvetec.comic.rest.model.ConsumeInfo
import com.cyvetec.comic.rest.model.RechargeType
import com.cyvetec.library.net.model.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * Answer of v2/kb/trade_record: one page of spending, the cursor of the next page and the spending
 * types to filter by.
 */
class ConsumeDetailResponse(
    @SerializedName("since")
    var since: Long = 0,
    @SerializedName("consume_types")
    var consumeType: MutableList<RechargeType>? = null,
    @SerializedName("trade_records")
    var consumeInfoList: List<ConsumeInfo>? = null
) : BaseModel()
