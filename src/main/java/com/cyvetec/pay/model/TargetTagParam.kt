/*
 * Gson-mapped pair of trigger page and topic id with hand-written value equality, so two instances
 * with the same fields compare equal and hash alike, as hash-based collections need.
 */
package com.cyvetec.pay.model

import com.google.gson.annotations.SerializedName

class TargetTagParam(
    @SerializedName("triggerPage") val triggerPage: String? = null,
    @SerializedName("topicId") val topicId: Long = 0L
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TargetTagParam) return false

        if (triggerPage != other.triggerPage) return false
        if (topicId != other.topicId) return false

        return true
    }

    override fun hashCode(): Int {
        // A null triggerPage counts as 0, so (null, 5L) hashes to 31 * 0 + 5 = 5.
        var result = triggerPage?.hashCode() ?: 0
        result = 31 * result + topicId.hashCode()
        return result
    }

    override fun toString(): String {
        return "TargetTagParam(triggerPage=$triggerPage, topicId=$topicId)"
    }
}
