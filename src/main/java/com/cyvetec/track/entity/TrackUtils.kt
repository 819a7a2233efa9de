/*
 * Derives track field values from a PayTypeParam: when trackParam's activityId equals "ComicPage"
 * both return fixed labels, otherwise "充值中心" or the good's title, falling back to "无".
 */
package com.cyvetec.track.entity

import com.cyvetec.comic.rest.model.RechargeGood
import com.cyvetec.pay.tripartie.param.PayTypeParam

object TrackUtils {

    fun getCommodityLocation(payTypeParam: PayTypeParam): String {
        return if (payTypeParam.trackParam?.activityId
            == "ComicPage") "购买浮层"
        else "充值中心"
    }

    fun getKKpackageName(payTypeParam: PayTypeParam, rechargeGood: RechargeGood? = null): String {
        return if (payTypeParam.trackParam?.activityId
            == "ComicPage") "批量解锁商品" else rechargeGood?.title
            ?: "无"
    }
}
