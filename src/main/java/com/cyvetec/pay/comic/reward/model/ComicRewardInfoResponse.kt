/*
 * Gson-mapped reward popup data: a show flag, host and hybrid page addresses, the item text and
 * image, and bubble copy, which ignoreComicReward reduces to one skip decision.
 */
package com.cyvetec.pay.comic.reward.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

data class ComicRewardInfoResponse(
    @SerializedName("host")
    var host: String? = null,

    @SerializedName("shown")
    var isShow: Boolean, // 是否弹出

    @SerializedName("uri")
    var hybridUrl: String? = null,

    @SerializedName("hybridUri")
    var hybridOfflineUrl: String? = null,

    @SerializedName("text")
    var rewardText // 商品文字
            : String? = null,

    @SerializedName("imgUrl")
    var rewardImage // 商品图片地址
            : String? = null,

    @SerializedName("popupDialog")
    var bubbleTips // 气泡文案
            : String? = null
) : BaseModel() {
    fun ignoreComicReward(): Boolean {
        // `&&` binds tighter than `||`, so the reward is skipped when not shown, or when image and
        // text are both empty; shown with text only still counts.
        return !isShow || TextUtils.isEmpty(rewardImage) && TextUtils.isEmpty(rewardText)
    }
}
