/*
 * Holds the pay-layer response for a comic, filled by Gson from the snake_case keys on each field,
 * and turns it into the ComicPayParam used for the purchase call. toComicPayParam reads the
 * account balance and the nested purchase and price info, falling back to 0 or null wherever a
 * nested object is missing. The companion constants name the values unlockingStatus can take.
 */
package com.cyvetec.pay.comic.layer.consume.model

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.rest.model.KKBRechargeGood
import com.cyvetec.comic.rest.model.PayType
import com.cyvetec.library.net.model.BaseModel
import com.cyvetec.pay.comic.consume.param.ComicPayParam

data class ComicPayLayerResponse(
    @SerializedName("comic_id") val comicId: Long?,
    @SerializedName("is_auto_pay") var isAutoPay: Boolean,
    @SerializedName("kk_currency_balance") val accountBalance: Int,
    @SerializedName("auto_pay_reminder") val autoPayReminder: AutoPayReminder? = null,
    @SerializedName("purchase_info") val purchaseInfo: PurchaseInfo? = null,
    @SerializedName("button_info") val button_info: ButtonInfo? = null,
    @SerializedName("marketing_info") val marketingInfo: MarketingInfo? = null,
    @SerializedName("activity_goods") val activityGoods: KKBRechargeGood? = null,
    @SerializedName("pay_type") val payType: PayType? = null,
    //解锁状态 1-未开启解锁 2 加载解锁进行中
    @SerializedName("unlocking_status") val unlockingStatus: Int? = null,
    @SerializedName("ad_unlock_info") val adUnLockInfo: AdUnLockInfo? = null
) : BaseModel() {

    fun toComicPayParam(tryToRead: Boolean, novelId: Long?): ComicPayParam {
        val comicPayParam = ComicPayParam()
        val list: MutableList<Long> = ArrayList()
        // A null novelId still yields a one-element list, [0], so ids is never empty.
        list.add(novelId ?: 0)
        comicPayParam.run {
            ids = list
            priceInfo = this@ComicPayLayerResponse.purchaseInfo?.priceInfo
            // With no purchaseInfo or priceInfo, scene and balance both become 0 and priceInfo
            // stays null.
            scene = this@ComicPayLayerResponse.purchaseInfo?.priceInfo?.currentPrice ?: 0
            balance = this@ComicPayLayerResponse.purchaseInfo?.priceInfo?.originPrice ?: 0
            position = this@ComicPayLayerResponse.accountBalance
            extra = this@ComicPayLayerResponse.purchaseInfo?.comicBuyEncryptStr

        }
        return comicPayParam
    }

    companion object {
        //未开启解锁
        const val UN_LOCKING_STATUS_NOT = 1
        //加载解锁进行中
        const val UN_LOCKING_STATUS_ING = 2
    }
}
