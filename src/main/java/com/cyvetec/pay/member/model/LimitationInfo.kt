/*
 * Gson model for one limitation entry, with value equality over its four JSON-backed fields.
 */
package com.cyvetec.pay.member.model

import com.google.gson.annotations.SerializedName
import com.cyvetec.pay.comic.model.MemberNavActionModel

/**
 * 单个限制信息
 */
class LimitationInfo {

    /**
     * Compared against the literal types 1 and 2 in RechargeLimitationResponse.
     */
    @SerializedName("type")
    val limitType: Int = 0

    @SerializedName("tips")
    val tips: String? = null

    @SerializedName("title")
    private val dialogTitle: String? = null

    @SerializedName("action_target")
    private val actionModel: MemberNavActionModel? = null

    /**
     * Compares the same four fields that hashCode folds in, so equal entries hash alike; nullable
     * fields are compared with ==.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LimitationInfo) return false

        if (limitType != other.limitType) return false
        if (tips != other.tips) return false
        if (dialogTitle != other.dialogTitle) return false
        if (actionModel != other.actionModel) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: type 1 with all other fields null goes 1, 31, 961, then 29791.
        var result = limitType
        result = 31 * result + (tips?.hashCode() ?: 0)
        result = 31 * result + (dialogTitle?.hashCode() ?: 0)
        result = 31 * result + (actionModel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LimitationInfo(limitType=$limitType, tips=$tips, dialogTitle=$dialogTitle, actionModel=$actionModel)"
    }

    companion object

}
