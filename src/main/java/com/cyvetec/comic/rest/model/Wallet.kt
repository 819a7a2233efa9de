/*
 * Gson-mapped wallet record holding a user's two balances, status, creation time and latest
 * present balance and expiry, plus fallback constants.
 */
package com.cyvetec.comic.rest.model

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.client.pay.api.R
import com.cyvetec.library.net.model.BaseModel

class Wallet(
    @SerializedName("user_id")
    var userId: Long,
    @SerializedName("ios_balance")
    var iosBalance: Long,
    @SerializedName("nios_balance")
    var niosBalance: Long,
    @SerializedName("status")
    var status: Int,
    @SerializedName("create_at")
    var createAt: Long,
    @SerializedName("latest_present_expire")
    var latestPresentExpire: String,
    @SerializedName("latest_present_balance")
    var latestPresentBalance: Long
) : BaseModel() {
    companion object {
        /**
         * Negative sentinel marking a balance as an error value rather than a real amount.
         */
        const val ERROR_VALUE_BALANCE = -1L
        const val DEFAULT_VALUE_STATUS = 0//正常
        const val DEFAULT_VALUE_CREATE_DATE = 0
        const val STATUS_NORMAL = 0//正常
        const val STATUS_FROZEN = 1 //冻结

        /**
         * Read from a string resource once, at companion initialization, not per access.
         */
        @JvmField
        val DEFAULT_VALUE_EXPIRE: String = UIUtil.getString(R.string.default_expire_info)
    }
}
