/*
 * Adds a null-safe check on the pay-layer response for newbie marketing.
 */
@file:JvmName("NewComicPayInfoKt")

package com.cyvetec.pay.comic.layer.consume.model

fun ComicPayLayerResponse?.isNewBieMarketing(): Boolean {
    return this?.marketingInfo?.let {
        MarketingInfo.MarketingTypeNewBie == it.marketingType
    } ?: false
}
