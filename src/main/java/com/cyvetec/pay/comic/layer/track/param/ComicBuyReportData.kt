package com.cyvetec.pay.comic.layer.track.param

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel
import com.cyvetec.pay.comic.layer.consume.model.VoucherInfo

/**
 * 漫画付费后返回的举报数据
 */
data class ComicBuyReportData(
        @SerializedName("last_comicbuy_days")
        var lastBuyDay: Int = 0,//上次购买本漫画距离今天的天数
        @SerializedName("red_packet_info")
        val voucherInfo: VoucherInfo? = null,//红包领取标识
        @SerializedName("succeed")
        var succeed: Boolean = true // 是否已购买成功
) : BaseModel()
