/*
 * Carries a notice's extra object as read by Gson: coupon details and a topic message type. Only
 * couponGroupId and messageType are readable from outside, and their private setters keep any
 * other code from assigning them. equals, hashCode and toString cover all six fields.
 */
package com.cyvetec.comic.lib.message.model

import com.google.gson.annotations.SerializedName

/**
 * 消息中心消息类型
 */
class MsgExtraInfo {
    /**
     * 优惠券买xx免xx抵用券
     */
    @SerializedName(value = "pay_message_type")
    private var payMessageType: String? = null

    /**
     * 抵用券金额
     */
    @SerializedName(value = "coupon_amount")
    private var couponAmount = 0

    /**
     * 卡片id
     */
    @SerializedName(value = "coupon_id")
    private var couponId: String? = null

    /**
     * 卡券id
     */
    @SerializedName(value = "coupon_group_id")
    var couponGroupId: String? = null
        private set

    @SerializedName(value = "expired_text")
    private var expiredText: String? = null

    /**
     * 此消息类型是1专题召回，0专题上新
     */
    @SerializedName(value = "message_type")
    var messageType: Int = 0
        /**
         * If message_type is absent, the default 0 stays, which MessageNoti treats as topic-new
         * for style 3.
         */
        private set

    /**
     * Compares all six fields; keep this and hashCode in step, since equal objects must hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MsgExtraInfo) return false
        if (payMessageType != other.payMessageType) return false
        if (couponAmount != other.couponAmount) return false
        if (couponId != other.couponId) return false
        if (couponGroupId != other.couponGroupId) return false
        return if (expiredText != other.expiredText) false else messageType == other.messageType
    }

    override fun hashCode(): Int {
        // Null strings hash as 0, and each step multiplies by 31 before adding the next field, in
        // the same order as equals.
        var result = (payMessageType?.hashCode() ?: 0)
        result = 31 * result + couponAmount
        result = 31 * result + (couponId?.hashCode() ?: 0)
        result = 31 * result + (couponGroupId?.hashCode() ?: 0)
        result = 31 * result + (expiredText?.hashCode() ?: 0)
        result = 31 * result + messageType
        return result
    }

    override fun toString(): String {
        return "MsgExtraInfo(messageType=" + payMessageType + ", couponAmout=" + couponAmount + ", couponId=" + couponId + ", couponGroupId=" + couponGroupId + ", expiredText=" + expiredText + ", topicMessageStyle=" + messageType + ")"
    }

    companion object
}
