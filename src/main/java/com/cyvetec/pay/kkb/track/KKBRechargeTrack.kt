/*
 * Root Gson model of the recharge tracking response. It groups charge stats, comic, topic, VIP and
 * user spending sections under their JSON keys. Every section is nullable, and the extensions in
 * KKBRechargeTrackKt read them null-safely.
 */
package com.cyvetec.pay.kkb.track

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

class KKBRechargeTrack(
    @SerializedName("charge_values")
    var chargeValue: ChargeValue? = null,
    @SerializedName("comic")
    var comic: ComicTrackData? = null,
    @SerializedName("topic")
    var topic: TopicTrackData? = null,
    @SerializedName("vip")
    var vipTrackData: VipTrackData? = null,
    @SerializedName("user_classify")
    var userClassify: UserClassify? = null
) : BaseModel()
