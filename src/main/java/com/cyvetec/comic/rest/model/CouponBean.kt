package com.cyvetec.comic.rest.model

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.account.model.BaseUserInfo

/**
 * 优惠券（Tab中使用）
 */
class CouponBean(@SerializedName("topic_id")var topicId: String? = "", //漫画ID
                 @SerializedName("activity_id")var activityId: String? = "",
                 @SerializedName("text")var text: String? = "", // 优惠券文案
                 @SerializedName("code")var code: String? = "", //优惠券码
                 @SerializedName("available")var available: Boolean): BaseUserInfo()
