/*
 * Describes one recharge channel that Gson fills from JSON: its type code, display texts, goods,
 * activity goods, pay types and banners. The three helper methods compare the type code with the
 * companion constants so that callers can branch on a category. The remaining body fields have no
 * SerializedName and start at false or -1.
 */
package com.cyvetec.comic.rest.model

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.rest.model.API.BannerList
import com.cyvetec.library.net.model.BaseModel

/**
 * Every parameter has a default, so a key missing from the JSON leaves, for example, rechargeType
 * at 0, which none of the three checks accepts.
 */
class Recharge(
    @SerializedName("recharge_type")
    var rechargeType: Int = 0,
    @SerializedName("recharge_type_desc")
    var rechargeTypeDesc: String? = null,
    @SerializedName("recharge_type_name")
    var rechargeTypeName: String? = null,
    @SerializedName("recharge_type_renew_desc")
    var continueRechargeDesc: String? = null,
    @SerializedName("recharge_type_renew_name")
    var continueRechargeTitle: String? = null,
    @SerializedName("recharge_goods")
    var rechargeGoods: List<KKBRechargeGood>? = null,
    @SerializedName("activity_goods")
    var activityGoods: List<KKBRechargeGood>? = null,
    @SerializedName("pay_types")
    var payTypes: List<PayType>? = null,
    @SerializedName("banner_list")
    var bannerList: List<BannerList>? = null
) : BaseModel() {
    //自动续费状态
    var autoContinueStatus: Boolean = false
    //自动支付按钮状态
    var autoPayTypeShow: Boolean = false
    var queryId: Long = -1
    //是否有匹配的商品
    var findAutoPayGood: Boolean = false

    /**
     * Types 1 and 7 both count as common recharge, while types 3 and 8 each have their own check.
     */
    companion object {
        //支付宝或者QQ或者微信支付
        const val RECHARGE_TYPE_ALI_QQ_WX = 1
        //短信支付
        const val RECHARGE_TYPE_SMS = 3
        //华为支付
        const val RECHARGE_TYPE_HW = 7
        //谷歌海外充值
        const val RECHARGE_TYPE_GOOGLE = 8
    }

    //普通充值
    fun commonRecharge() =
        rechargeType == RECHARGE_TYPE_ALI_QQ_WX || rechargeType == RECHARGE_TYPE_HW
    //短信充值
    fun smsRecharge() = rechargeType == RECHARGE_TYPE_SMS
    //海外版充值
    fun abroadRecharge() = rechargeType == RECHARGE_TYPE_GOOGLE
}
