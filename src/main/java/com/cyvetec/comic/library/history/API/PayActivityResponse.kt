/*
 * Gson model for a pay activity: id, type, title, subtitle, count, a nullable topic list and close
 * parameters. The companion constants name the type values 1 to 4, hasTrack is a mutable flag
 * outside the constructor, and isIllegal checks the nullable topic list with
 * CollectionUtils.isEmpty.
 */
package com.cyvetec.comic.library.history.API

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.rest.model.Topic
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.net.model.BaseModel

data class PayActivityResponse(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("type")
    var type: Int = 0,
    @SerializedName("title")
    var title: String? = "",
    @SerializedName("subtitle")
    var subtitle: String? = "",
    @SerializedName("count")
    var count: Int = 0,
    @SerializedName("list")
    var topic: List<Topic>? = null,
    @SerializedName("close_param")
    var closeParam: CloseParam? = null
) : BaseModel() {


    /**
     * type is a plain Int, so values other than these constants are accepted without any check.
     */
    companion object {
        // 返还课课币活动
        const val TYPE_RETURN_KKB = 1
        // 折扣活动
        const val TYPE_DISCOUNT = 2
        // 消耗优惠券活动
        const val TYPE_SPEND_COUPON = 3
        // 限免活动
        const val TYPE_VIP_LIMIT_FREE = 4
    }

    /**
     * 内部标记是否已经埋点,SDK内部使用,请勿赋值或者小心使用

     */
    @Expose(deserialize = false, serialize = false)
    var hasTrack: Boolean = false

    // 是否合法模型
    fun isIllegal(): Boolean = CollectionUtils.isEmpty(topic)
}
