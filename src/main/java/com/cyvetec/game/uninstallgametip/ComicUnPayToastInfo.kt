/*
 * Holds the toast content parsed from the server response, with JSON keys mapped by Gson
 * annotations.
 */
package com.cyvetec.game.uninstallgametip

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.cyvetec.library.navaction.model.ParcelableNavActionModel

/**
 * 服务端返回的toast数据
 *
 **/
data class ComicUnPayToastInfo(
    @SerializedName("toast_type") val toastType: String?,
    @SerializedName("button_text") val buttonText: String?,
    @SerializedName("toast_text") val toastText: String?,
    @SerializedName("action_info") val actionInfo: ParcelableNavActionModel?
) {
    /**
     * Valid data needs non-empty button text and toast text plus an action; toastType is not
     * checked, so it may be null.
     */
    fun isValid(): Boolean {
        return !TextUtils.isEmpty(buttonText) &&
                !TextUtils.isEmpty(toastText) &&
                actionInfo != null
    }
}
