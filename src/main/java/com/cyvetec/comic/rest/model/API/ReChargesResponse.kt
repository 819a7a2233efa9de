/*
 * Recharge page response: coin and member recharge options, banners, wallet, activity and discount
 * data. Some status codes are turned into booleans. The two limit fields are private and exposed
 * only as checks against RECHARGE_FORBIDDEN (1), and an auto-renew status of 0 means renewal is
 * possible.
 */
package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.rest.model.ChargeWallet
import com.cyvetec.comic.rest.model.Recharge
import com.cyvetec.library.net.model.BaseModel
import com.cyvetec.pay.personality.PersonalityHitResult

class ReChargesResponse : BaseModel() {
    companion object {
        /**
         * The field default is also 0, so a response without user_member_renew_status makes
         * canAutoContinue return true.
         */
        private val CAN_AUTO_CONTINUE = 0
        const val RECHARGE_FORBIDDEN = 1
    }

    @SerializedName("recharges")
    var recharges: ArrayList<Recharge>? = null

    @SerializedName("banner_list")
    var bannerList: List<BannerList>? = null

    @SerializedName("user_account")
    var chargeWallet: ChargeWallet? = null

    @SerializedName("members")
    var memberRecharge: List<Recharge>? = null
        /**
         * The private setter leaves Gson, which writes fields by reflection, as the only way this
         * list gets filled.
         */
        private set

    @SerializedName("user_member_renew_status")
    var autoContinueStatus = 0

    @SerializedName("request_id")
    var requsetId: String? = null

    @SerializedName("accum_activity")
    var totalActivity: KKBAccumActivity? = null

    @SerializedName("member_recently_renew_status")
    var memberRecentleRenewStatus: Int = 0
        private set

    @SerializedName("pay_fee_limit")
    private var payFeeLimit = 0

    @SerializedName("recharge_value_limit")
    private var mRechargeValueLimit = 0

    @SerializedName("recharge_discount_name")
    var rechargeDiscountName: String? = null

    @SerializedName("personality_hit_result")
    var personalityHitResult: PersonalityHitResult? = null


    /**
     * Only the exact value 1 forbids member recharge; 0 or any other number allows it.
     */
    val isVipRechargeForbidden: Boolean
        /**
         * 获取是否禁止会员充值
         */
        get() = payFeeLimit == RECHARGE_FORBIDDEN

    /**
     * Same rule for recharge_value_limit: only 1 forbids recharging.
     */
    val isRechargeForbidden: Boolean
        /**
         * 获取是否禁止充值
         */
        get() = mRechargeValueLimit == RECHARGE_FORBIDDEN

    fun canAutoContinue(): Boolean {
        return autoContinueStatus == CAN_AUTO_CONTINUE
    }


}
