/*
 * Holds the push-notice popup settings read from JSON under the pushNotice-prefixed keys. Every
 * parameter has a default, so Kotlin also generates a no-argument constructor, and Gson keeps
 * these defaults for keys missing from the JSON. Equality and hashing cover all four fields.
 */
package com.cyvetec.push.pushNotice

import com.google.gson.annotations.SerializedName

/**
 * 系统通知弹窗
 *
 * @param intervalTime 弹窗间隔
 * @param albumSwitch 专题页开关
 * @param comicDetailBottomSwitch 详情页底部开关
 * @param comicDetailGuideSwitch 详情页引导升级开关
 */
class PushNoticeCloudModel(
    @SerializedName("pushNoticeIntervalTime") private val intervalTime: Long = 1209600000L,
    @SerializedName("pushNoticeAlbumSwitch") private val albumSwitch: Int = 0,
    @SerializedName("pushNoticeComicDetailBottomSwitch") private val comicDetailBottomSwitch: Int = 0,
    @SerializedName("pushNoticeComicDetailGuideSwitch") private val comicDetailGuideSwitch: Int = 0,
) {
    /**
     * Two models are equal only when the interval and all three switches match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PushNoticeCloudModel) return false

        if (intervalTime != other.intervalTime) return false
        if (albumSwitch != other.albumSwitch) return false
        if (comicDetailBottomSwitch != other.comicDetailBottomSwitch) return false
        if (comicDetailGuideSwitch != other.comicDetailGuideSwitch) return false

        return true
    }

    /**
     * Mixes the same four fields that equals compares, so equal models always hash alike; each
     * switch is folded in as 31 times the running result plus its value.
     */
    override fun hashCode(): Int {
        var result = intervalTime.hashCode()
        result = 31 * result + albumSwitch
        result = 31 * result + comicDetailBottomSwitch
        result = 31 * result + comicDetailGuideSwitch
        return result
    }

    override fun toString(): String {
        return "PushNoticeCloudModel(intervalTime=$intervalTime, topicSwitch=$albumSwitch, comicDetailBottomSwitch=$comicDetailBottomSwitch, comicDetailGuideSwitch=$comicDetailGuideSwitch)"
    }
}
