/*
 * Gson model of a topic's title and whether it is VIP-only.
 */
package com.cyvetec.pay.kkb.track

import com.google.gson.annotations.SerializedName

class TopicTrackData {

    @SerializedName("title")
    private var title: String? = null
    @SerializedName("vip_only")
    private var vipOnly: Boolean = false
}
