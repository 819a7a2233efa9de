package com.cyvetec.comic.rest.model

import com.google.gson.annotations.SerializedName

/**
 * What a paid coin recharge gave ("kb_charge_result"): the bonus coins and red packs, whether an
 * auto-renewal was opened, and the topic the recharge was started from.
 */
class KBChargeResult(
    @SerializedName("present_red_kkb")
    var presentRedKkb: Long = 0,
    @SerializedName("present_red_pack")
    var presentRedPack: Long = 0,
    @SerializedName("red_pack_expire_at")
    var redPackExpireAt: Long = 0,
    @SerializedName("has_ac")
    var isHasAc: Boolean = false,
    @SerializedName("topic_id")
    var topicId: Long = 0,
    @SerializedName("topic_title")
    var topicTitle: String? = null,
    @SerializedName("topic_img_url")
    var topicImgUrl: String? = null
)
