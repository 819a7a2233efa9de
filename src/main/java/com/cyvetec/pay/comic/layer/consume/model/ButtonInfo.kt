/*
 * Describes a pay-layer button with its label text and a button_type code that is matched against
 * the companion constants. When the key is missing, the code falls back to ButtonTypeError, which
 * is 0.
 */
package com.cyvetec.pay.comic.layer.consume.model

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

data class ButtonInfo(
        @SerializedName(value = "text") val text: String? = null,
        @SerializedName(value = "button_type") val buttonType: Int = ButtonInfo.ButtonTypeError) : BaseModel() {
    companion object {
        // 登陆按钮
        const val ButtonTypeUnLogin = 1
        // 充值按钮
        const val ButtonTypeBalanceUnEnough = 2
        const val ButtonTypeBalanceEnough = 3
        // 余额充值（异常状态处理）
        const val ButtonTypeError = 0

    }

    /**
     * Written by hand, so the data class does not generate its own toString.
     */
    override fun toString(): String {
        return "ButtonInfo(text=$text, buttonType=$buttonType)"
    }

}
