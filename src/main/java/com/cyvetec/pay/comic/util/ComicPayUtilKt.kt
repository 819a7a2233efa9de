/*
 * Copies voucher and purchase-report fields from a possibly null ComicBuyReportData into the given
 * ComicPayParam and returns that same param.
 */
package com.cyvetec.pay.comic.util

import com.cyvetec.pay.comic.consume.param.ComicPayParam
import com.cyvetec.pay.comic.layer.consume.model.NewBatchPayItem
import com.cyvetec.pay.comic.layer.track.param.ComicBuyReportData

fun ComicBuyReportData?.fillPayParam(param:ComicPayParam, item: NewBatchPayItem? = null): ComicPayParam {
    val voucherBalance = this?.voucherInfo?.voucherBalance ?: 0
    param.source = voucherBalance

    // `?:` binds tighter than `>`, so a missing rpActivityId counts as 0; a positive activity id
    // wins, otherwise the voucher id is used, giving "0" when absent.
    var sourceId = if (item?.rpActivityId ?: 0 > 0) {
        item?.rpActivityId?.toString()
    } else {
        (this?.voucherInfo?.voucherId ?: 0L).toString()
    }
    param.sourceName = sourceId
    param.chapterTitle = this?.voucherInfo?.voucherName
    param.pageType = this?.lastBuyDay
    return param
}
