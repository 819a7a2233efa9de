package com.cyvetec.comic.rest.model.API

import com.cyvetec.comic.rest.model.RechargeInfo
import com.cyvetec.comic.rest.model.RechargeType
import com.cyvetec.library.net.model.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * Answer of v2/kb/charge_record: one page of top-ups, the cursor of the next page and the top-up
 * types to filter by.
 */
class RechargeDetailResponse(
    @SerializedName("since")
    var since: Long = 0,
    @SerializedName("charge_types")
    var chargeTypes: MutableList<RechargeType>? = null,
    @SerializedName("charge_records")
    var rechargeInfoList: List<RechargeInfo>? = null
) : BaseModel()
